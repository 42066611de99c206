/*
 * A Gson target for one remark reply with its status and message. There are no annotations, so the
 * field names are the JSON keys. RemarksBean carries text fields, two int markers, a category and
 * a type, and lists of users and attachments. Every value is read-only after parsing.
 */
package com.meltavia.model;

import java.util.List;

public class UserRemarkDetailsModel {
    /**
     * status and msg are copied as sent. This class does not interpret status, so callers decide
     * which values mean success.
     */
    private int status;
    private String msg;
    private RemarksBean remarks;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public RemarksBean getRemarks() {
        return remarks;
    }

    public static class RemarksBean {
        private String title;
        private String description;
        private String creator;
        /**
         * date and select_date are two separate strings, both kept unparsed.
         */
        private String date;
        private String select_date;
        /**
         * is_public and institute_achievement are ints that read 0 when absent from the JSON.
         */
        private int is_public;
        private int institute_achievement;
        /**
         * category and type are null when the JSON omits them; each holds an id and a name.
         */
        private CategoryBean category;
        private TypeBean type;
        /**
         * users and attachment are null, not empty lists, when their keys are missing.
         */
        private List<UsersBean> users;
        private List<AttachmentBean> attachment;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreator() {
            return creator;
        }

        public String getDate() {
            return date;
        }

        public String getSelect_date() {
            return select_date;
        }

        public int getIs_public() {
            return is_public;
        }

        public int getInstitute_achievement() {
            return institute_achievement;
        }

        public CategoryBean getCategory() {
            return category;
        }

        public TypeBean getType() {
            return type;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        public List<AttachmentBean> getAttachment() {
            return attachment;
        }

        public static class CategoryBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        public static class TypeBean {
            private int id;
            private String name;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }
        }

        /**
         * Carries user_id and id as two separate ints; the class does not relate them.
         */
        public static class UsersBean {
            private int user_id;
            private int id;
            private String name;
            private String profile_pic;
            private String classroom;

            public int getUser_id() {
                return user_id;
            }

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getProfile_pic() {
                return profile_pic;
            }

            public String getClassroom() {
                return classroom;
            }
        }

        public static class AttachmentBean {
            private int id;
            /**
             * path is stored as the text received, with no checks.
             */
            private String path;

            public int getId() {
                return id;
            }

            public String getPath() {
                return path;
            }
        }
    }
}
