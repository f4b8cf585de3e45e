// Stand-in for the AdMob SDK's ad sizes (an ad service, not served here).
package com.google.ads;

public enum AdSize {
	BANNER
}
