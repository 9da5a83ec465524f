/*
 * Connects MapAddressPickUp's view fields to the views with matching ids under source, routes
 * clicks on twelve of them to the activity's Click methods, and undoes all of this on unbind. Each
 * clickable view is also kept in a private field here, because unbind needs it to remove the
 * listener after the activity's own field has been cleared. Fields are set in constructor order. A
 * missing id or a view of the wrong type throws at that point, leaving the later fields unset.
 */
package org.ta.easy.activity.map_adress_pick_up;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.navigation.NavigationView;

import org.ta.easy.R;

public class MapAddressPickUp_ViewBinding implements Unbinder {
  private MapAddressPickUp target;

  /**
   * Holds the btnAction view so unbind can detach its listener; the eleven fields below do the
   * same for the other clickable views.
   */
  private View mActionView;

  private View mSearchLinView;

  private View mSatrtlinView;

  private View mAboutView;

  private View mGpsButtonView;

  private View mOperatorView;

  private View mImgMyLocView;

  private View mHomeView;

  private View mPortfolioView;

  private View mAdress1View;

  private View mAdress2View;

  private View mButAddAdressInfo2View;

  public MapAddressPickUp_ViewBinding(MapAddressPickUp target) {
    // Searches the whole window, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  public MapAddressPickUp_ViewBinding(final MapAddressPickUp target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException, quoting this description, if no view has this
    // id; castView then checks that the view is a Button.
    view = Utils.findRequiredView(source, R.id.btnAction, "field 'mAction' and method 'ClickBtnAction'");
    target.mAction = Utils.castView(view, R.id.btnAction, "field 'mAction'", Button.class);
    mActionView = view;
    // DebouncingOnClickListener drops further clicks on any debouncing view until the main thread
    // posts a reset, so a quick double tap calls ClickBtnAction once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBtnAction();
      }
    });
    // Views without a click method are found and cast in one step and need no stored copy.
    target.mDrawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
    target.mNavigationView = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'mNavigationView'", NavigationView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.search_lin, "field 'search_lin' and method 'Clicksearch_lin'");
    target.search_lin = Utils.castView(view, R.id.search_lin, "field 'search_lin'", LinearLayout.class);
    mSearchLinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clicksearch_lin();
      }
    });
    // Follows the same find, cast, store and listen steps as btnAction, here calling
    // ClickSatrtlin.
    view = Utils.findRequiredView(source, R.id.satrtlin, "field 'satrtlin' and method 'ClickSatrtlin'");
    target.satrtlin = Utils.castView(view, R.id.satrtlin, "field 'satrtlin'", LinearLayout.class);
    mSatrtlinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickSatrtlin();
      }
    });
    target.helpful = Utils.findRequiredViewAsType(source, R.id.helpful, "field 'helpful'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'ClickAbout'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", LinearLayout.class);
    mAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.gpsButton, "field 'gpsButton' and method 'ClickGpsButton'");
    target.gpsButton = Utils.castView(view, R.id.gpsButton, "field 'gpsButton'", ImageView.class);
    mGpsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickGpsButton();
      }
    });
    target.textfinish = Utils.findRequiredViewAsType(source, R.id.textfinish, "field 'textfinish'", TextView.class);
    target.copyright = Utils.findRequiredViewAsType(source, R.id.copyright, "field 'copyright'", TextView.class);
    view = Utils.findRequiredView(source, R.id.operator, "field 'operator' and method 'ClickOperator'");
    target.operator = Utils.castView(view, R.id.operator, "field 'operator'", LinearLayout.class);
    mOperatorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickOperator();
      }
    });
    target.textstart = Utils.findRequiredViewAsType(source, R.id.textstart, "field 'textstart'", TextView.class);
    target.finish_city = Utils.findRequiredViewAsType(source, R.id.finish_city, "field 'finish_city'", TextView.class);
    target.startrcity = Utils.findRequiredViewAsType(source, R.id.startrcity, "field 'startrcity'", TextView.class);
    target.company_name = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'company_name'", TextView.class);
    // Tapping the img_my_loc image calls the activity's ClickTextstart, not a method named after
    // img_my_loc.
    view = Utils.findRequiredView(source, R.id.img_my_loc, "field 'img_my_loc' and method 'ClickTextstart'");
    target.img_my_loc = Utils.castView(view, R.id.img_my_loc, "field 'img_my_loc'", ImageView.class);
    mImgMyLocView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickTextstart();
      }
    });
    view = Utils.findRequiredView(source, R.id.home, "field 'home' and method 'Clickhome_v'");
    target.home = Utils.castView(view, R.id.home, "field 'home'", ImageView.class);
    mHomeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Clickhome_v();
      }
    });
    view = Utils.findRequiredView(source, R.id.portfolio, "field 'portfolio' and method 'Click_portfolio'");
    target.portfolio = Utils.castView(view, R.id.portfolio, "field 'portfolio'", ImageView.class);
    mPortfolioView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click_portfolio();
      }
    });
    // The id is lower-case adress1 while the activity field is Adress1; the description string
    // names the field, not the id.
    view = Utils.findRequiredView(source, R.id.adress1, "field 'Adress1' and method 'Click_adress1'");
    target.Adress1 = Utils.castView(view, R.id.adress1, "field 'Adress1'", Button.class);
    mAdress1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click_adress1();
      }
    });
    view = Utils.findRequiredView(source, R.id.adress2, "field 'Adress2' and method 'Click_adress2'");
    target.Adress2 = Utils.castView(view, R.id.adress2, "field 'Adress2'", Button.class);
    mAdress2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click_adress2();
      }
    });
    view = Utils.findRequiredView(source, R.id.but_add_adress_info2, "field 'but_add_adress_info2' and method 'ClickBut_add_adress_info2'");
    target.but_add_adress_info2 = Utils.castView(view, R.id.but_add_adress_info2, "field 'but_add_adress_info2'", Button.class);
    mButAddAdressInfo2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ClickBut_add_adress_info2();
      }
    });
    // Bound last and given no click handler, so unbind clears the field but has no listener to
    // detach.
    target.lin_drop_off = Utils.findRequiredViewAsType(source, R.id.lin_drop_off, "field 'lin_drop_off'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MapAddressPickUp target = this.target;
    // A second unbind throws, because the first sets target to null before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every bound field, so the activity no longer refers to its views after unbind.
    target.mAction = null;
    target.mDrawerLayout = null;
    target.mNavigationView = null;
    target.container = null;
    target.search_lin = null;
    target.satrtlin = null;
    target.helpful = null;
    target.about = null;
    target.gpsButton = null;
    target.textfinish = null;
    target.copyright = null;
    target.operator = null;
    target.textstart = null;
    target.finish_city = null;
    target.startrcity = null;
    target.company_name = null;
    target.img_my_loc = null;
    target.home = null;
    target.portfolio = null;
    target.Adress1 = null;
    target.Adress2 = null;
    target.but_add_adress_info2 = null;
    target.lin_drop_off = null;

    // Listeners are removed through the stored views, because the activity fields were just set to
    // null. Each listener captures the final target, so detaching it drops that reference to the
    // activity.
    mActionView.setOnClickListener(null);
    mActionView = null;
    mSearchLinView.setOnClickListener(null);
    mSearchLinView = null;
    mSatrtlinView.setOnClickListener(null);
    mSatrtlinView = null;
    mAboutView.setOnClickListener(null);
    mAboutView = null;
    mGpsButtonView.setOnClickListener(null);
    mGpsButtonView = null;
    mOperatorView.setOnClickListener(null);
    mOperatorView = null;
    mImgMyLocView.setOnClickListener(null);
    mImgMyLocView = null;
    mHomeView.setOnClickListener(null);
    mHomeView = null;
    mPortfolioView.setOnClickListener(null);
    mPortfolioView = null;
    mAdress1View.setOnClickListener(null);
    mAdress1View = null;
    mAdress2View.setOnClickListener(null);
    mAdress2View = null;
    mButAddAdressInfo2View.setOnClickListener(null);
    // After this the binding holds no views or activity and cannot be used again.
    mButAddAdressInfo2View = null;
  }
}
