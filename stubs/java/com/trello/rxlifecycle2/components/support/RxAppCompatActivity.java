// Stand-in for RxLifecycle (not served by the registry): a plain AppCompatActivity base class.
package com.trello.rxlifecycle2.components.support;

import androidx.appcompat.app.AppCompatActivity;

public abstract class RxAppCompatActivity extends AppCompatActivity {
}
