/*
 * Shows a list of languages and saves the one the user picks as the app locale. The list is built
 * from six parallel string-array resources. The first entry is preselected, unless a language is
 * already stored, in which case the stored locale's entry is preselected. Tapping a row moves the
 * selection and redraws the header labels in that language. Continue stores the chosen code
 * through LocaleManager, then opens the onboarding pager on first use or the dashboard otherwise,
 * and finishes. A receiver for system locale changes lives from onCreate to onDestroy.
 */
package com.meltavia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.meltavia.Utils.RecyclerItemClickListener;
import com.meltavia.activityViews.SplashPagerActivity;
import com.meltavia.authenticationModule.helper.ActivityInjector;
import com.meltavia.language.LocaleManager;
import com.meltavia.otherclass.LanguageListAdapter;
import com.meltavia.calenderModule.ParentDashboardNew.DashboardActivity;
import com.meltavia.model.LanguageModel;
import com.myclasscampus.meltavia.R;

import java.util.ArrayList;
import java.util.Arrays;

public class LanguageSelectionActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private LanguageListAdapter adapter;
    private ArrayList<LanguageModel> languageModels;

    private LocaleManager languagePrefs;
    private AppCompatTextView tvChooseLangLabel, tvChooseLang, tvContinueLabel, tvContinue, tvChangeLater;
    private LinearLayout llContinue;
    private ProgressBar progressContinue;

    private ArrayList<String> languageNames;
    private ArrayList<String> languageCodes;
    private ArrayList<String> languageOriginNames;
    private ArrayList<String> chooseTexts;
    private ArrayList<String> laterTexts;
    private ArrayList<String> continueTexts;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_selection);
        ActivityInjector.inject(this);
        // Registered before anything else, so onDestroy always finds a receiver to unregister.
        registerLocaleReceiver();
        initViews();
        // Must run after initViews, because updateTexts reads the adapter and the text views that
        // initViews creates.
        updateTexts();

        // The position comes from the touched row; the adapter takes the new selection first so
        // that updateTexts reads the updated position.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, (view, position) -> {
            //Select language from adapter
            adapter.setSelectedPosition(position);
            updateTexts();
        }));
    }

    /**
     * Builds the model list, finds the views, creates the adapter with any stored language
     * preselected, and only then attaches it to the RecyclerView.
     */
    private void initViews() {

        languageModels = new ArrayList<>();
        languagePrefs = new LocaleManager(this);
        // The six arrays are read by the same index, so the other five must hold at least as many
        // items as R.array.language or the loop below throws IndexOutOfBoundsException.
        languageNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.language)));
        languageCodes = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.lang_code)));
        languageOriginNames = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.lang_origin)));
        chooseTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.language_choose)));
        laterTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.language_change_later)));
        continueTexts = new ArrayList<>(Arrays.asList(getResources().getStringArray(R.array.language_Continue)));

        for (int i = 0; i < languageNames.size(); i++) {
            LanguageModel languageModel = new LanguageModel();
            languageModel.setName(languageNames.get(i));
            languageModel.setOriginName(languageOriginNames.get(i));
            languageModel.setCode(languageCodes.get(i));
            languageModel.setChoose(chooseTexts.get(i));
            languageModel.setLater(laterTexts.get(i));
            languageModel.setCont(continueTexts.get(i));
            // Index 0 starts as the selection; updateTexts treats position 0 as the case that
            // shows only the base labels.
            if (i == 0) {
                languageModel.setSelected(true);
            } else {
                languageModel.setSelected(false);
            }
            languageModels.add(languageModel);
        }

        tvChooseLangLabel = findViewById(R.id.tvChooseLangLabelActLangSelection);
        tvChooseLang = findViewById(R.id.tvChooseLangActLangSelection);
        tvContinue = findViewById(R.id.tvContinueActLangSelection);
        tvContinueLabel = findViewById(R.id.tvContinueLabelActLangSelection);
        progressContinue = findViewById(R.id.progressbarContinue);
        tvChangeLater = findViewById(R.id.tvChangeLaterActLangSelection);
        llContinue = findViewById(R.id.llContinueActLangSelection);
        recyclerView = findViewById(R.id.rvListActLangSelection);
        recyclerView.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new LanguageListAdapter(languageModels);

        // When a language is already stored, the first code equal to the stored locale's language
        // (ignoring case) wins, so a stored "fr" selects the row whose code is "FR". If no code
        // matches, the selection stays at 0.
        if (languagePrefs.isLanguageSet()) {
            for (int i = 0; i < languageCodes.size(); i++) {
                if (languagePrefs.getLocale(getResources()).getLanguage().equalsIgnoreCase(languageCodes.get(i))) {
                    adapter.setSelectedPosition(i);
                    break;
                }
            }
        }

        // Attached only after the selection is final, so the first drawing already shows the right
        // row.
        recyclerView.setAdapter(adapter);
        llContinue.setOnClickListener(this);
    }

    /**
     * Redraws the header, continue and change-later texts from the model at the adapter's selected
     * position.
     */
    private void updateTexts() {

        LanguageModel lanModel = adapter.getLanguage(adapter.getSelectedPosition());

        // Row 0 shows the plain resource labels only. Any other row adds " / " and the chosen
        // language's own text, giving for example the choose_lang string, then " / ", then that
        // row's choose text.
        if (adapter.getSelectedPosition() == 0) {

            tvChooseLangLabel.setText(getString(R.string.choose_lang));
            tvChooseLang.setVisibility(View.GONE);
            tvContinueLabel.setText(getString(R.string.lang_continue));
            tvContinue.setVisibility(View.GONE);
            tvChangeLater.setText(lanModel.getLater());
        } else {

            tvChooseLang.setVisibility(View.VISIBLE);
            tvContinue.setVisibility(View.VISIBLE);
            tvChooseLangLabel.setText(getString(R.string.choose_lang) + " / ");
            tvContinueLabel.setText(getString(R.string.lang_continue) + " / ");
            tvChangeLater.setText(lanModel.getLater());
            tvChooseLang.setText(lanModel.getChoose());
            tvContinue.setText(lanModel.getCont());
        }
    }

    /**
     * Both branches store the same code. The branch only picks the next screen, and it is decided
     * by whether a language was stored before this call, because the check runs before setLocale.
     */
    private void proceedToNext() {

        if (!languagePrefs.isLanguageSet()) {
            languagePrefs.setLocale(this, adapter.getLanguage(adapter.getSelectedPosition()).getCode());
            startActivity(new Intent(this, SplashPagerActivity.class));
            finish();
        } else {
            languagePrefs.setLocale(this, adapter.getLanguage(adapter.getSelectedPosition()).getCode());
            startActivity(new Intent(this, DashboardActivity.class));
            finish();
        }
    }

    /**
     * Stays null until registerLocaleReceiver runs; the null check there keeps the receiver from
     * being registered twice.
     */
    private BroadcastReceiver localeReceiver = null;

    // Registers a receiver that logs system locale changes.
    protected BroadcastReceiver registerLocaleReceiver() {
        if (localeReceiver == null) {
            localeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    Log.e("@@@@@@@@@@@", "locale change event get");
                }
            };

            IntentFilter filter = new IntentFilter(Intent.ACTION_LOCALE_CHANGED);
            // Registered on this activity's context, which is why onDestroy must unregister it.
            registerReceiver(localeReceiver, filter);
        }
        return localeReceiver;
    }

    @Override
    protected void onDestroy() {
        // Only unregisters what registerLocaleReceiver registered.
        if (localeReceiver != null)
            unregisterReceiver(localeReceiver);

        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

        // Hides the continue row and shows the spinner before proceedToNext, which starts the next
        // screen and finishes this one.
        if (view.getId() == R.id.llContinueActLangSelection) {
            progressContinue.setVisibility(View.VISIBLE);
            llContinue.setVisibility(View.GONE);
            proceedToNext();

            // The Handler is bound to the main thread, so after 1000 ms the spinner is hidden and
            // the continue row is shown again, on the UI thread.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressContinue.setVisibility(View.GONE);
                    llContinue.setVisibility(View.VISIBLE);
                }
            },1000);

        }

    }
}
