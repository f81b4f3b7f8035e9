/*
 * Stand-in for XBanner (com.stx.xhb.xbanner), which no registry here serves: the base of a banner
 * entry, whose subclass tells the image to show.
 */
package com.stx.xhb.xbanner.entity;

public abstract class SimpleBannerInfo {
    /**
     * The library's class also gives getXBannerTitle(), which this stub lacks.
     */
    public abstract Object getXBannerUrl();
}
