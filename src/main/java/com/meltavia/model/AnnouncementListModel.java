/*
 * A response page with a status and data that holds a page-level can_create flag and the
 * announcement rows. Each row carries the text, audio, media, like and view counts, deletion and
 * edit details, SMS figures and the institutes, roles and departments it targets. Because a row
 * parcels itself as JSON, its nested classes need no Parcelable code. Five values on a row have
 * setters and can change after parsing.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import java.util.List;

/**
 * A page of announcements. Each row is Parcelable (handed to the details and edit screens) and
 * travels as its JSON form.
 */
public class AnnouncementListModel {
    private int status;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Page-level flag; each row also carries its own can_create.
         */
        private int can_create;
        private List<InstituteDetailsBean> institute_details;

        public int getCan_create() {
            return can_create;
        }

        public List<InstituteDetailsBean> getInstitute_details() {
            return institute_details;
        }

        public static class InstituteDetailsBean implements Parcelable {
            private int announcement_id;
            private String user_name;
            private String publish_date;
            private String publish_time;
            private String description;
            private String audio_name;
            private int likes;
            private int views;
            private int is_like;
            private int can_create;
            private int del_flag;
            private String deleted_by;
            private String deleted_at;
            private int publish_later;
            private String edited_by;
            private String edited_at;
            private int send_sms;
            private int sms_count;
            private int user_count;
            private List<MediaBean> media;
            private List<InstituteListBean> institute_list;

            public int getAnnouncement_id() {
                return announcement_id;
            }

            public String getUser_name() {
                return user_name;
            }

            public String getPublish_date() {
                return publish_date;
            }

            public String getPublish_time() {
                return publish_time;
            }

            public String getDescription() {
                return description;
            }

            public String getAudio_name() {
                return audio_name;
            }

            public int getLikes() {
                return likes;
            }

            /**
             * Only likes, is_like, del_flag, deleted_by and deleted_at have setters, so these are
             * the only row values that can change after parsing.
             */
            public void setLikes(int likes) {
                this.likes = likes;
            }

            public int getViews() {
                return views;
            }

            public int getIs_like() {
                return is_like;
            }

            public void setIs_like(int is_like) {
                this.is_like = is_like;
            }

            public int getCan_create() {
                return can_create;
            }

            public int getDel_flag() {
                return del_flag;
            }

            public void setDel_flag(int del_flag) {
                this.del_flag = del_flag;
            }

            public String getDeleted_by() {
                return deleted_by;
            }

            public void setDeleted_by(String deleted_by) {
                this.deleted_by = deleted_by;
            }

            public String getDeleted_at() {
                return deleted_at;
            }

            public void setDeleted_at(String deleted_at) {
                this.deleted_at = deleted_at;
            }

            public int getPublish_later() {
                return publish_later;
            }

            public String getEdited_by() {
                return edited_by;
            }

            public String getEdited_at() {
                return edited_at;
            }

            public int getSend_sms() {
                return send_sms;
            }

            public int getSms_count() {
                return sms_count;
            }

            public int getUser_count() {
                return user_count;
            }

            public List<MediaBean> getMedia() {
                return media;
            }

            public List<InstituteListBean> getInstitute_list() {
                return institute_list;
            }

            /**
             * Rebuilds a row from the one string that writeToParcel wrote, using a new Gson with
             * default settings each time. Gson skips static fields, so CREATOR itself never
             * appears in the JSON.
             */
            public static final Creator<InstituteDetailsBean> CREATOR = new Creator<InstituteDetailsBean>() {
                @Override
                public InstituteDetailsBean createFromParcel(Parcel in) {
                    return new Gson().fromJson(in.readString(), InstituteDetailsBean.class);
                }

                @Override
                public InstituteDetailsBean[] newArray(int size) {
                    return new InstituteDetailsBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0, because the row holds no file descriptors.
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Serialises every non-static, non-transient field, including the nested media and
                // institute lists, so a field added to this class travels without changes here. By
                // Gson's default a null field is left out of the JSON and reads back as null.
                dest.writeString(new Gson().toJson(this));
            }

            /**
             * Needs no Parcelable code, because it travels inside the row's JSON.
             */
            public static class MediaBean {
                private String path;
                private String type;
                private int attachment_id;

                public String getPath() {
                    return path;
                }

                public String getType() {
                    return type;
                }

                public int getAttachment_id() {
                    return attachment_id;
                }
            }

            /**
             * One institute the announcement targets, with the roles and department ids it was
             * sent to.
             */
            public static class InstituteListBean {
                private int institute_id;
                private List<RolesBean> roles;
                private List<DepartmentListBean> department_list;

                public int getInstitute_id() {
                    return institute_id;
                }

                public List<RolesBean> getRoles() {
                    return roles;
                }

                public List<DepartmentListBean> getDepartment_list() {
                    return department_list;
                }

                public static class RolesBean {
                    private String name;
                    private int role_id;
                    private int subrole_id;

                    public String getName() {
                        return name;
                    }

                    public int getRole_id() {
                        return role_id;
                    }

                    public int getSubrole_id() {
                        return subrole_id;
                    }
                }

                /**
                 * Holds only a department id, without a name.
                 */
                public static class DepartmentListBean {
                    private int id;

                    public int getId() {
                        return id;
                    }
                }
            }
        }
    }
}
