package com.ixmera.android.sharpee.basemodels;

/**
 * One entry of an activity feed action list; no member is read.
 */
public class Singleaction {
}
