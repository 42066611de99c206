/*
 * Models a student's leave-history reply: DataBean holds summary counts and a list of AllLeaveBean
 * entries. Only AllLeaveBean is Parcelable, so a single entry can be written to a Parcel and
 * rebuilt from it, while the wrapper and counts cannot. Every class here has getters only, so its
 * values are whatever the reply parser set.
 */
package com.meltavia.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A student's leaves as student_leave/my_list returns them: counts and one page of history.
 */
public class LeaveHistoryModel {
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
        private CountsBean counts;
        private List<AllLeaveBean> all_leave;

        public CountsBean getCounts() {
            return counts;
        }

        public List<AllLeaveBean> getAll_leave() {
            return all_leave;
        }

        /**
         * Per-state tallies of the student's leaves; total is read from the reply as given and is
         * never computed here from approved, pending and disapproved.
         */
        public static class CountsBean {
            private int total;
            private int approved;
            private int pending;
            private int disapproved;

            public int getTotal() {
                return total;
            }

            public int getApproved() {
                return approved;
            }

            public int getPending() {
                return pending;
            }

            public int getDisapproved() {
                return disapproved;
            }

        }
        /**
         * One leave request, parcelled field by field through writeToParcel and the protected
         * Parcel constructor.
         */
        public static class AllLeaveBean implements Parcelable {
            private int id;
            private String start_date;
            private String end_date;
            private String leave_reason;
            private String classroom_name;
            private String created_at;
            private int is_approve;
            private String comment;
            private int days;

            /**
             * Declaring the Parcel constructor removes Java's default one, so this explicit
             * no-argument constructor keeps the type constructible without a Parcel.
             */
            public AllLeaveBean() {
            }

            public int getId() {
                return id;
            }

            public String getStart_date() {
                return start_date;
            }

            public String getEnd_date() {
                return end_date;
            }

            public String getLeave_reason() {
                return leave_reason;
            }

            public String getClassroom_name() {
                return classroom_name;
            }

            public String getCreated_at() {
                return created_at;
            }

            public int getIs_approve() {
                return is_approve;
            }

            public String getComment() {
                return comment;
            }

            public int getDays() {
                return days;
            }

            /**
             * Reads in exactly the order writeToParcel writes, with ints and strings interleaved.
             * A Parcel has no field names, so a reordered read, or a field added to only one of
             * the two methods, shifts every later value into the wrong field.
             */
            protected AllLeaveBean(Parcel in) {
                id = in.readInt();
                start_date = in.readString();
                end_date = in.readString();
                leave_reason = in.readString();
                classroom_name = in.readString();
                created_at = in.readString();
                is_approve = in.readInt();
                comment = in.readString();
                days = in.readInt();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order is the contract with the Parcel constructor: id, start_date,
                // end_date, leave_reason, classroom_name, created_at, is_approve, comment, days.
                dest.writeInt(id);
                dest.writeString(start_date);
                dest.writeString(end_date);
                dest.writeString(leave_reason);
                dest.writeString(classroom_name);
                dest.writeString(created_at);
                dest.writeInt(is_approve);
                dest.writeString(comment);
                dest.writeInt(days);
            }

            @Override
            public int describeContents() {
                // 0 because the object holds no file descriptors.
                return 0;
            }

            /**
             * Android looks up this static CREATOR by name to rebuild single objects and arrays
             * from a Parcel; createFromParcel delegates to the protected constructor.
             */
            public static final Creator<AllLeaveBean> CREATOR = new Creator<AllLeaveBean>() {
                @Override
                public AllLeaveBean createFromParcel(Parcel in) {
                    return new AllLeaveBean(in);
                }

                @Override
                public AllLeaveBean[] newArray(int size) {
                    return new AllLeaveBean[size];
                }
            };

        }
    }
}
