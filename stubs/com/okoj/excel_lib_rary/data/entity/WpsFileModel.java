/*
 * Stand-in for the file model of the outside WPS office editor library, which no registry serves.
 */
package com.okoj.excel_lib_rary.data.entity;

import java.io.Serializable;

public class WpsFileModel implements Serializable {

    private final String id;
    private final String name;
    private final String fileType;

    public WpsFileModel(String id, String name, String fileType) {
        this.id = id;
        this.name = name;
        this.fileType = fileType;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFileType() {
        return fileType;
    }
}
