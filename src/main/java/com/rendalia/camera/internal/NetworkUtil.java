package com.rendalia.camera.internal;

/**
 * Network checks under the name the camera and download code use; the check is HttpHelper's.
 */
public class NetworkUtil extends HttpHelper {
}
