package app.browser.core.tabs;

/**
 * Marks the screen that hosts the tab switcher; the tabs list casts it to Main_Activity.
 */
public interface TabActionListener {
}
