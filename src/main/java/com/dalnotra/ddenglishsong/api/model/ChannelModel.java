/*
 * Holds a single boolean status flag and nothing else.
 */
package com.dalnotra.ddenglishsong.api.model;

public class ChannelModel {

    public boolean status;

}
