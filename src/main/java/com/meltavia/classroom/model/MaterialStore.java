/*
 * Holds one store as mutable Serializable state that callers fill through setters. Aliases map
 * several setter names onto one field, such as setTitle writing the name that getStoreName
 * returns, so whichever alias ran last decides the value. Text fields start empty and int fields
 * start at 0, so getters return "" or 0 rather than null unless null is passed in.
 */
package com.meltavia.classroom.model;

import java.io.Serializable;

/**
 * A material store (a folder of materials in a class) as listed by list_store. The screens and
 * notifications name some values in several ways; each such set of names shares one field.
 */
public class MaterialStore implements Serializable {

    /**
     * Every field is a String or an int, so an instance can be serialized whole.
     */
    private String index = "";
    private String storeId = "";
    private String classId = "";
    private String userId = "";
    private String storeName = "";
    private String createdOn = "";
    private String updatedOn = "";
    private String isActive = "";
    private String fileCount = "";
    private String profilePicture = "";
    private String createdBy = "";
    private String freeCount = "";
    private String premiumCount = "";
    private int canEdit;
    private int uploadMaterial;
    private String url = "";
    private String typeId = "";
    private String description = "";
    private String fileType = "";
    private String fileName = "";
    private String fileUrl = "";
    private String status = "";
    private String visibility = "";
    private String tag = "";
    /**
     * sortOrder, count, downloadCount, viewCount and position are ints, unlike the text counts,
     * and start at 0.
     */
    private int sortOrder;
    private int count;
    private String materialId = "";
    private String materialName = "";
    private String materialType = "";
    private String isPurchased = "";
    private String price = "";
    private String thumbnailUrl = "";
    private int downloadCount;
    private int viewCount;
    private int position;
    private String categoryId = "";
    private String chapterId = "";
    private String subjectId = "";
    private String storeImage = "";
    private String storeDescription = "";
    private String newMaterials = "";
    private String image = "";

    public String getIndex() { return index; }
    public void setIndex(String index) { this.index = index; }

    /**
     * getStoreId and getId read one field, written by either setStoreId or setId. A store with
     * only setId called still reports that value from getStoreId.
     */
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public String getId() { return storeId; }
    public void setId(String id) { this.storeId = id; }

    public String getClassId() { return classId; }
    public void setClassId(String classId) { this.classId = classId; }

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public void setTitle(String title) { this.storeName = title; }

    /**
     * Three setters feed createdOn, so the last of setCreatedOn, setCreatedAt and setCreatedDate
     * to run decides what getCreatedOn returns.
     */
    public String getCreatedOn() { return createdOn; }
    public void setCreatedOn(String createdOn) { this.createdOn = createdOn; }
    public void setCreatedAt(String createdAt) { this.createdOn = createdAt; }
    public void setCreatedDate(String createdDate) { this.createdOn = createdDate; }

    public void setUpdatedOn(String updatedOn) { this.updatedOn = updatedOn; }
    public void setUpdatedAt(String updatedAt) { this.updatedOn = updatedAt; }
    public void setUpdatedDate(String updatedDate) { this.updatedOn = updatedDate; }

    public void setIsActive(String isActive) { this.isActive = isActive; }

    /**
     * The count is text shared by getFileCount and getMaterialCount and written by three setters.
     * For example, setTotalMaterials("5") makes both getters return "5".
     */
    public String getFileCount() { return fileCount; }
    public void setFileCount(String fileCount) { this.fileCount = fileCount; }
    public String getMaterialCount() { return fileCount; }
    public void setMaterialCount(String materialCount) { this.fileCount = materialCount; }
    public void setTotalMaterials(String totalMaterials) { this.fileCount = totalMaterials; }

    /**
     * The owner's picture answers to both getProfilePicture and getUserImage, whichever setter
     * wrote it.
     */
    public String getProfilePicture() { return profilePicture; }
    public void setProfilePicture(String profilePicture) { this.profilePicture = profilePicture; }
    public String getUserImage() { return profilePicture; }
    public void setUserImage(String userImage) { this.profilePicture = userImage; }

    /**
     * Four setters share the creator name: setCreatedBy, setUserName, setOwnerName and setAuthor
     * all overwrite what getCreatedBy returns.
     */
    public String getCreatedBy() { return createdBy; }
    public void setCreatedBy(String createdBy) { this.createdBy = createdBy; }
    public void setUserName(String userName) { this.createdBy = userName; }
    public void setOwnerName(String ownerName) { this.createdBy = ownerName; }
    public void setAuthor(String author) { this.createdBy = author; }

    /**
     * The free and premium counts are separate text fields, kept apart from the total in
     * fileCount.
     */
    public String getFreeCount() { return freeCount; }
    public void setFreeCount(String freeCount) { this.freeCount = freeCount; }

    public String getPremiumCount() { return premiumCount; }
    public void setPremiumCount(String premiumCount) { this.premiumCount = premiumCount; }

    public int getCanEdit() { return canEdit; }
    public void setCanEdit(int canEdit) { this.canEdit = canEdit; }

    public void setUploadMaterial(int uploadMaterial) { this.uploadMaterial = uploadMaterial; }

    public void setUrl(String url) { this.url = url; }
    public void setTypeId(String typeId) { this.typeId = typeId; }
    public void setDescription(String description) { this.description = description; }
    public void setFileType(String fileType) { this.fileType = fileType; }
    public void setFileName(String fileName) { this.fileName = fileName; }
    public void setFileUrl(String fileUrl) { this.fileUrl = fileUrl; }
    public void setStatus(String status) { this.status = status; }
    public void setVisibility(String visibility) { this.visibility = visibility; }
    public void setTag(String tag) { this.tag = tag; }
    public void setSortOrder(int sortOrder) { this.sortOrder = sortOrder; }
    public void setCount(int count) { this.count = count; }
    public void setMaterialId(String materialId) { this.materialId = materialId; }
    public void setMaterialName(String materialName) { this.materialName = materialName; }
    public void setMaterialType(String materialType) { this.materialType = materialType; }
    public void setIsPurchased(String isPurchased) { this.isPurchased = isPurchased; }
    public void setPrice(String price) { this.price = price; }
    public void setThumbnailUrl(String thumbnailUrl) { this.thumbnailUrl = thumbnailUrl; }
    /**
     * downloadCount and viewCount are ints here, unlike the text counts above, and start at 0.
     */
    public void setDownloadCount(int downloadCount) { this.downloadCount = downloadCount; }
    public void setViewCount(int viewCount) { this.viewCount = viewCount; }
    public void setPosition(int position) { this.position = position; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public void setChapterId(String chapterId) { this.chapterId = chapterId; }
    public void setSubjectId(String subjectId) { this.subjectId = subjectId; }
    public void setStoreImage(String storeImage) { this.storeImage = storeImage; }
    public void setStoreDescription(String storeDescription) { this.storeDescription = storeDescription; }
    public void setNewMaterials(String newMaterials) { this.newMaterials = newMaterials; }
    public void setImage(String image) { this.image = image; }
}
