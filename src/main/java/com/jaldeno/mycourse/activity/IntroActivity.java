/*
 * Runs onboarding in one container. Without the login action it steps through an intro page,
 * registration and login, and the step indicator mirrors the page index. With action login it
 * hides the indicator, shows the login form and reveals a register button. selectedPage is the
 * cursor that gotoNextFragment advances and gotoRegister resets.
 */
package com.jaldeno.mycourse.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jaldeno.mycourse.R;
import com.jaldeno.mycourse.fragment.intro.FirstIntroFragment;
import com.jaldeno.mycourse.fragment.intro.IntroFragment;
import com.jaldeno.mycourse.fragment.intro.LoginFragment;
import com.jaldeno.mycourse.fragment.intro.RegisterFragment;
import com.jaldeno.mycourse.util.UserService;
import com.jaldeno.mycourse.widget.BasicView;
import com.badoualy.stepperindicator.StepperIndicator;

public class IntroActivity extends AppCompatActivity {


  private int selectedPage;
  @BindView(R.id.stepIndicator)
  StepperIndicator stepIndicator;
  @BindView(R.id.btnRegister)
  Button btnRegister;

  /**
   * Filled only on the non-login path; in login mode its entries stay null.
   */
  private IntroFragment[] introFragments = new IntroFragment[3];

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_intro);
    ButterKnife.bind(this);

    Intent intent = getIntent();
    String action = intent.getAction();
    // HomeActivity sets this action on logout.
    if ("login".equals(action)) {
      stepIndicator.setVisibility(View.GONE);
      btnRegister.setVisibility(View.VISIBLE);
      BasicView.setFragment(this, R.id.frameContainer, new LoginFragment());
    } else if (!UserService.isFirstTime(this)) {
      // Signed in or registered before, so the intro is skipped.
      startActivity(new Intent(this, HomeActivity.class));
      finish();
    } else {
      stepIndicator.setCurrentStep(0);
      init();
      BasicView.setFragment(this, R.id.frameContainer, introFragments[0]);
    }
  }

  private void init() {
    introFragments[0] = new FirstIntroFragment();
    introFragments[1] = new RegisterFragment();
    introFragments[2] = new LoginFragment();
  }

  public void gotoNextFragment() {

    Intent intent = getIntent();
    String action = intent.getAction();
    if ("login".equals(action)) {
      stepIndicator.setVisibility(View.GONE);
      btnRegister.setVisibility(View.VISIBLE);
      BasicView.setFragment(this, R.id.frameContainer, new LoginFragment());
    } else {
      try {
        // Past the last page the array access throws, so the counter is stepped back and the
        // indicator stays put. Example: at 2 it becomes 3, fails and returns to 2.
        selectedPage++;
        BasicView.setFragment(this, R.id.frameContainer, introFragments[selectedPage]);
      } catch (Exception e) {
        selectedPage--;
        e.printStackTrace();
      }
      stepIndicator.setCurrentStep(selectedPage);
    }
  }

  /**
   * Takes a View so it can act as a click handler. Setting the cursor to 1 makes the next
   * gotoNextFragment show introFragments[2], the login page. A new RegisterFragment is used
   * because the array is unfilled in login mode.
   */
  public void gotoRegister(View view) {

    this.selectedPage = 1;
    BasicView.setFragment(this, R.id.frameContainer, new RegisterFragment());
    btnRegister.setVisibility(View.GONE);
  }

}
