/*
 * DataBean holds two independent lists: all_leave, the history rows, and counts, which are name
 * and total pairs kept as Strings. AllLeaveBean and its nested SandwitchLeaveDetailsBean implement
 * Parcelable by hand, writing each field in a fixed order and reading it back in the same order.
 * This lets a row move between screens whole, nested details included. Both classes also declare a
 * public no-argument constructor beside the Parcel one.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A faculty member's leaves as faculty_leave/faculty_leave_list returns them: balance counts and one page of history.
 */
public class FacultyMyLeaveModel {
    private int status;
    private String msg;
    private DataBean data;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Neither list has a default, so either one is null when the reply omits it.
         */
        private List<AllLeaveBean> all_leave;
        private List<CountsBean> counts;

        public List<AllLeaveBean> getAll_leave() {
            return all_leave;
        }

        public List<CountsBean> getCounts() {
            return counts;
        }

        /**
         * A hand-written Parcelable: unlike the Gson-string parcels in the exam models, each field
         * is written and read with a typed Parcel call.
         */
        public static class AllLeaveBean implements Parcelable {
            private int id;
            private String random_no;
            private String start_date;
            private String end_date;
            private double days;
            private String leave_reason;
            private String leave_reason_selected;
            private String leave_group;
            private String partial_leave;
            private String type;
            private int is_approve;
            private String comment;
            private String attachment;
            private String created_at;
            private String updated_by;
            private String approved_date;
            private int sandwitch_applied;
            private SandwitchLeaveDetailsBean sandwitch_leave_details;

            /**
             * Once the Parcel constructor exists, the no-argument constructor must be declared
             * explicitly, or new AllLeaveBean() would no longer compile.
             */
            public AllLeaveBean() {
            }

            public int getId() {
                return id;
            }

            public String getRandom_no() {
                return random_no;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public double getDays() {
                return days;
            }

            public String getLeave_reason() {
                return leave_reason;
            }

            public String getLeave_reason_selected() {
                return leave_reason_selected;
            }

            public String getLeave_group() {
                return leave_group;
            }

            public String getPartial_leave() {
                return partial_leave;
            }

            public String getType() {
                return type;
            }

            public int getIs_approve() {
                return is_approve;
            }

            /**
             * This is the only setter, and a change to is_approve after parsing goes with the row
             * when it is parcelled, since writeToParcel reads the current field.
             */
            public void setIs_approve(int is_approve) {
                this.is_approve = is_approve;
            }

            public String getComment() {
                return comment;
            }

            public String getAttachment() {
                return attachment;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getUpdated_by() {
                return updated_by;
            }

            public String getApproved_date() {
                return approved_date;
            }

            public int getSandwitch_applied() {
                return sandwitch_applied;
            }

            public SandwitchLeaveDetailsBean getSandwitch_leave_details() {
                return sandwitch_leave_details;
            }

            /**
             * Reads the 18 values in exactly the order writeToParcel writes them. Parcel stores no
             * field names, so swapping two lines or adding a field on one side only shifts every
             * later value, for example reading a String where an int was written.
             */
            protected AllLeaveBean(Parcel in) {
                id = in.readInt();
                random_no = in.readString();
                start_date = in.readString();
                end_date = in.readString();
                // Reads with readDouble to match writeDouble, so a value such as 0.5 days comes
                // back exactly.
                days = in.readDouble();
                leave_reason = in.readString();
                leave_reason_selected = in.readString();
                leave_group = in.readString();
                partial_leave = in.readString();
                type = in.readString();
                is_approve = in.readInt();
                comment = in.readString();
                attachment = in.readString();
                created_at = in.readString();
                updated_by = in.readString();
                approved_date = in.readString();
                sandwitch_applied = in.readInt();
                // readParcelable reads the class name that writeParcelable stored and builds the
                // details through their CREATOR with this class loader; a null that was written
                // comes back as null.
                sandwitch_leave_details = in.readParcelable(SandwitchLeaveDetailsBean.class.getClassLoader());
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This field order is the contract with the Parcel constructor, so any new field
                // must be added at the same position in both.
                dest.writeInt(id);
                dest.writeString(random_no);
                dest.writeString(start_date);
                dest.writeString(end_date);
                dest.writeDouble(days);
                dest.writeString(leave_reason);
                dest.writeString(leave_reason_selected);
                dest.writeString(leave_group);
                dest.writeString(partial_leave);
                dest.writeString(type);
                dest.writeInt(is_approve);
                dest.writeString(comment);
                dest.writeString(attachment);
                dest.writeString(created_at);
                dest.writeString(updated_by);
                dest.writeString(approved_date);
                dest.writeInt(sandwitch_applied);
                // writeParcelable records the object's class and then calls its writeToParcel with
                // the same flags; a null sandwitch_leave_details is written as a null marker.
                dest.writeParcelable(sandwitch_leave_details, flags);
            }

            @Override
            public int describeContents() {
                // Returns 0 because no file descriptors are written.
                return 0;
            }

            public static final Creator<AllLeaveBean> CREATOR = new Creator<AllLeaveBean>() {
                @Override
                public AllLeaveBean createFromParcel(Parcel in) {
                    // Delegates to the Parcel constructor, so the reading logic stays in one
                    // place.
                    return new AllLeaveBean(in);
                }

                @Override
                public AllLeaveBean[] newArray(int size) {
                    // Needed by Parcel for arrays of rows.
                    return new AllLeaveBean[size];
                }
            };

            /**
             * A one-field Parcelable, so the row can nest it with writeParcelable; it writes and
             * reads a single int.
             */
            public static class SandwitchLeaveDetailsBean implements Parcelable {
                private int sandwitch_applied;

                public SandwitchLeaveDetailsBean() {
                }

                public int getSandwitch_applied() {
                    return sandwitch_applied;
                }

                protected SandwitchLeaveDetailsBean(Parcel in) {
                    // Must match writeToParcel: one int and nothing else.
                    sandwitch_applied = in.readInt();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeInt(sandwitch_applied);
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                public static final Creator<SandwitchLeaveDetailsBean> CREATOR = new Creator<SandwitchLeaveDetailsBean>() {
                    @Override
                    public SandwitchLeaveDetailsBean createFromParcel(Parcel in) {
                        return new SandwitchLeaveDetailsBean(in);
                    }

                    @Override
                    public SandwitchLeaveDetailsBean[] newArray(int size) {
                        return new SandwitchLeaveDetailsBean[size];
                    }
                };

            }
        }
        /**
         * Not Parcelable and has no setters; total is a String, so a count must be parsed before
         * any arithmetic.
         */
        public static class CountsBean {
            private String name;
            private String total;

            public String getName() {
                return name;
            }

            public String getTotal() {
                return total;
            }

        }
    }
}
