/*
 * One message: an int type, its text and time, the sending user and the target it refers to, all
 * read-only except the public fields.
 */
package com.solvivo.lib_apidata.entities.message;

public class MessageData {
    /**
     * This field is public, unlike the others, so code can read or replace the user directly as
     * well as through getUser.
     */
    public UserBean user;
    private int type;
    private String message;
    private long messageTime;
    private TargetBean target;

    public int getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public long getMessageTime() {
        return messageTime;
    }

    public TargetBean getTarget() {
        return target;
    }

    public UserBean getUser() {
        return user;
    }

    public static class UserBean {
        /**
         * id is public and has no getter, so callers read the field itself.
         */
        public String id;
        private String name;
        private String avatar;

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }
    }

    /**
     * The target carries its own message, separate from the outer message text.
     */
    public static class TargetBean {
        private String tid;
        private String title;
        private String cover;
        private String message;

        public String getTid() {
            return tid;
        }

        public String getTitle() {
            return title;
        }

        public String getCover() {
            return cover;
        }

        public String getMessage() {
            return message;
        }
    }
}
