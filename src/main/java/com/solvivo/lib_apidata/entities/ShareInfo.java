/*
 * Holds Facebook and WhatsApp share counts. It is Serializable, and its toString prints both
 * counts.
 */
package com.solvivo.lib_apidata.entities;

import java.io.Serializable;

public class ShareInfo implements Serializable {
    private int shareCountFacebook;
    private int shareCountWhatsApp;

    /**
     * Both counts start at 0.
     */
    public ShareInfo() {
    }

    /**
     * For example, counts of 2 and 5 print as ShareInfo{shareCountFacebook=2,
     * shareCountWhatsApp=5}.
     */
    @Override
    public String toString() {
        return "ShareInfo{" +
                "shareCountFacebook=" + shareCountFacebook +
                ", shareCountWhatsApp=" + shareCountWhatsApp +
                '}';
    }

    public ShareInfo(int shareCountFacebook, int shareCountWhatsApp) {
        this.shareCountFacebook = shareCountFacebook;
        this.shareCountWhatsApp = shareCountWhatsApp;
    }

    public int getShareCountFacebook() {
        return shareCountFacebook;
    }

    public void setShareCountFacebook(int shareCountFacebook) {
        this.shareCountFacebook = shareCountFacebook;
    }

    public int getShareCountWhatsApp() {
        return shareCountWhatsApp;
    }

    public void setShareCountWhatsApp(int shareCountWhatsApp) {
        this.shareCountWhatsApp = shareCountWhatsApp;
    }
}
