// Stand-in for the Facebook Audience Network SDK (not served by any registry here): no ad is ever filled.
package com.facebook.ads;

public interface Ad {
}
