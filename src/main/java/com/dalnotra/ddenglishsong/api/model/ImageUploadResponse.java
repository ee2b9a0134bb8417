/*
 * Holds only a list of URL strings and has no logic.
 */
package com.dalnotra.ddenglishsong.api.model;

import java.util.List;

public class ImageUploadResponse {

    public List<String> urls;

}
