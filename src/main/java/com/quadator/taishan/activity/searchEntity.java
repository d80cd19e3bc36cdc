package com.quadator.taishan.activity;

/**
 * One search result of SearchList.
 */
public class searchEntity {
}
