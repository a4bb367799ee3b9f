package app.browser.core.tabs;

/**
 * One stored browser tab: its title, address (empty for the home screen) and PNG thumbnail.
 */
public class TabItem {
    /** Row id in TabStore; 0 until stored. */
    public long id;
    public String title;
    public String url;
    public byte[] bitmap;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public byte[] getBitmap() {
        return bitmap;
    }

    public void setBitmap(byte[] bitmap) {
        this.bitmap = bitmap;
    }
}
