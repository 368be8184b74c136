// Stand-in for Mintegral Frame: a group of native ads (never loaded by the stand-in).
package com.mbridge.msdk.out;

public class Frame {
}
