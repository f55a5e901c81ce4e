/*
 * Stand-in for the Audience Network ad service (com.facebook.ads), which is not rebuilt here: no ad
 * ever fills. An ad, as handed to listeners.
 */
package com.facebook.ads;

/**
 * Empty here, unlike the library's Ad, which declares loadAd() and destroy().
 */
public interface Ad {
}
