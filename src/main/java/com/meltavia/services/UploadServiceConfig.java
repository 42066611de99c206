/*
 * Holds one private service tag string, initialised to "UploadServices".
 */
package com.meltavia.services;

public class UploadServiceConfig {
    private String serviceTag = "UploadServices";
}
