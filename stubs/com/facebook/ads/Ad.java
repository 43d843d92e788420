// Stand-in for the Facebook Audience Network class com.facebook.ads.Ad; not the real SDK.
package com.facebook.ads;

/** Something that can be loaded as an ad; listeners receive it in their callbacks. */
public interface Ad {
}
