/*
 * Plain holder for a bookmark's title and link, filled from database rows.
 */
package app.bookmark;

public class BookmarkItem {
    public String title;
    public String link;
}
