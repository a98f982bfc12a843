/*
 * A BaseActivity subclass that adds no behaviour of its own.
 */
package com.rendalia.camera.activity;

public class IndexActivity extends BaseActivity {
}
