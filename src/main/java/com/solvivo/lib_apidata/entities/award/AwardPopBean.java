/*
 * Mutable data holder for a pop-up award response: a finished flag, a page type and an optional
 * nested pop-up config holding an id, a jump URL with its type code and a title. It has no logic,
 * and every accessor reads or writes its field directly.
 */
package com.solvivo.lib_apidata.entities.award;

public class AwardPopBean {

    private PopUpConfigBean popUpConfig;
    /**
     * Kept as an int rather than a boolean, so any integer the source supplies is stored
     * unchanged; it is 0 until set.
     */
    private int isFinished;
    private String pageType;

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public PopUpConfigBean getPopUpConfig() {
        return popUpConfig;
    }

    public void setPopUpConfig(PopUpConfigBean popUpConfig) {
        this.popUpConfig = popUpConfig;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    /**
     * Static nested class, so a config can be created and filled on its own without an
     * AwardPopBean; the outer field stays null until setPopUpConfig is called.
     */
    public static class PopUpConfigBean {
        private int id;
        private String jumpUrl;
        private int jumpUrlType;
        private String title;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public void setJumpUrl(String jumpUrl) {
            this.jumpUrl = jumpUrl;
        }

        public int getJumpUrlType() {
            return jumpUrlType;
        }

        public void setJumpUrlType(int jumpUrlType) {
            this.jumpUrlType = jumpUrlType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
