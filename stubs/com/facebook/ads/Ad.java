// Stand-in for the Audience Network SDK's Ad: the type ad callbacks receive.
package com.facebook.ads;

public interface Ad {
}
