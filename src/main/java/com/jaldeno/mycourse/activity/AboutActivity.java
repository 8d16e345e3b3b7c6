/*
 * Shows the about screen, supplying its layout to the base activity and adding no behaviour of its
 * own.
 */
package com.jaldeno.mycourse.activity;

import android.os.Bundle;

import com.jaldeno.mycourse.R;

public class AboutActivity extends BaseAppCompatActivity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  protected int getContentViewResource() {
    return R.layout.activity_about;
  }


}
