/*
 * Base of the screens that show a toolbar: onCreate sets the layout the subclass names, binds its
 * views and makes the toolbar the action bar, all before the subclass goes on.
 */
package com.jaldeno.mycourse.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldeno.mycourse.R;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

  @BindView(R.id.toolbar) Toolbar toolbar;

  protected Context context = this;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(getContentViewResource());
    ButterKnife.bind(this);
    setSupportActionBar(toolbar);
  }

  protected abstract int getContentViewResource();
}
