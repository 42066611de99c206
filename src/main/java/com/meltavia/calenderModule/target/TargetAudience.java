/*
 * Plain holder for one target-audience entry, read by TargetAudienceAdapter to fill a list row: an
 * integer id and status, plus name, due date, due time, rating, image URL and roll number as
 * strings, each set and read with no checks.
 */
package com.meltavia.calenderModule.target;

public class TargetAudience {
    private int targetId;
    private String name;
    /**
     * The adapter treats 0, 2 and 3 as separate states and shows any other value as C.
     */
    private int status;
    private String dueDate;
    private String dueTime;
    /**
     * Kept as text; the adapter parses it with Float.valueOf when it is not null or empty.
     */
    private String rating;
    private String imageUrl;
    private String rollNo;

    public TargetAudience() {
    }

    public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getRollNo() {
		return rollNo;
	}

	public void setRollNo(String rollNo) {
		this.rollNo = rollNo;
	}

	public void setTargetId(int targetId) {
        this.targetId = targetId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setDueDate(String dueDate) {
        this.dueDate = dueDate;
    }

    public void setDueTime(String dueTime) {
        this.dueTime = dueTime;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public int getTargetId() {
        return targetId;
    }

    public String getName() {
        return name;
    }

    public int getStatus() {
        return status;
    }

    public String getDueDate() {
        return dueDate;
    }

    public String getDueTime() {
        return dueTime;
    }

    public String getRating() {
        return rating;
    }
}
