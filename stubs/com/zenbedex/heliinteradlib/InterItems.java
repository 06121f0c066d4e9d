// Stand-in for the fallback ad library's ad item (not served here); the stand-in never has one.
package com.zenbedex.heliinteradlib;

public class InterItems {
}
