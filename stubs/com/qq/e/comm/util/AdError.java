/*
 * Plain stand-in in stubs/ for the GDT ad SDK (com.qq.e), which no registry serves; the ad service
 * is not rebuilt. The error that onNoAD reports; the app reads nothing of it.
 */
package com.qq.e.comm.util;

public class AdError {
}
