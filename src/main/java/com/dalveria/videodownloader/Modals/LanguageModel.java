package com.dalveria.videodownloader.Modals;

/** One row of the language screen: its name and locale code, and whether it is the chosen one. */
public class LanguageModel {
    public String language;
    public String code;
    public boolean selected;

    public LanguageModel(String language, String code, boolean selected) {
        this.language = language;
        this.code = code;
        this.selected = selected;
    }

    public String getLanguage() { return language; }
    public String getCode() { return code; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
