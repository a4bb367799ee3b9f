/*
 * Holds one history entry's page link and title as public fields.
 */
package com.dalveria.videodownloader.History;

public class HistoryModal {
    public String link;

    public String title;
}
