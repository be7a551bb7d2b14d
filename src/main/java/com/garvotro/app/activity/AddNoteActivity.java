/*
 * Runs a three-step wizard that creates or edits a note: title, then content, then the private
 * flag. Fragments are configured through EditModel arguments and switched by hiding and showing
 * them, driven by onAction callbacks that write into a shared NoteModel. The model and the current
 * step are saved with the instance state, so a recreated activity resumes on the same step with
 * the same input. Submitting edits the note when it has a nonzero id and creates it otherwise. The
 * saved note is returned to the caller as RESULT_OK under "note".
 */
package com.garvotro.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import butterknife.ButterKnife;

import com.garvotro.app.R;
import com.garvotro.app.fragment.EditFragment;
import com.garvotro.app.fragment.EditPrivateFragment;
import com.garvotro.app.listener.TwoStringActionListener;
import com.garvotro.app.model.persistent.EditModel;
import com.garvotro.app.model.persistent.NoteModel;
import com.garvotro.app.service.NoteService;
import com.garvotro.app.util.ErrorHandler;

import java.util.ArrayList;
import java.util.List;

public class AddNoteActivity extends BaseActivity implements TwoStringActionListener {
    public static final String PRIVATE = "PRIVATE";
    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";

    /**
     * Rebuilt from scratch in setupSteps every time the content view is set.
     */
    private List<Fragment> fragments;
    private int currentStep = 0;

    private NoteModel note;
    private NoteService noteApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragments = new ArrayList<>();

        // Saved state overrides the intent extra, so input typed before recreation is kept.
        note = getIntent().getParcelableExtra("note");
        if (savedInstanceState != null) {
            note = savedInstanceState.getParcelable("note");
            // Defaults to step 0 when the saved bundle has no step entry.
            currentStep = savedInstanceState.getInt("step", 0);
        }
        noteApi = new NoteService(this);

        setContentView(R.layout.activity_framelayout);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("note", note);
        outState.putInt("step", currentStep);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();

        ButterKnife.bind(this);

        setupSteps();

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Shows the restored step rather than always the first, so the user returns to the step
        // they left.
        ft.show(fragments.get(currentStep));
        ft.commit();
    }

    private void setupSteps() {
        fragments.clear();
        createTitleStep();
        createContentStep();
        createPrivateStep();
        addFragmentsHidden();
    }

    private void createTitleStep() {
        EditFragment url = new EditFragment();
        url.setActionListener(this);
        Bundle args = new Bundle();
        EditModel model = new EditModel();
        model.setType(TITLE);
        model.setTitle(getString(R.string.edit_title));
        model.setContent(note.getTitle());
        model.setHint(getString(R.string.add_note_title_hint));
        // The title step is configured with a length range of 6 to 64, carried to the fragment
        // inside the model.
        model.setMinLength(6);
        model.setMaxLength(64);
        model.setMenuText(getString(R.string.next_step));
        model.setMenu(1);
        model.setNavi(1);
        args.putParcelable("option", model);
        url.setArguments(args);

        fragments.add(url);
    }

    private void createContentStep() {
        EditFragment edit = new EditFragment();
        edit.setActionListener(this);
        Bundle editArgs = new Bundle();
        EditModel editModel = new EditModel();
        editModel.setType(CONTENT);
        editModel.setTitle(getString(R.string.edit_content));
        editModel.setContent(note.getOriginalAbstract());
        editModel.setHint(getString(R.string.add_note_content_hint));
        editModel.setMenu(1);
        editModel.setNavi(2);
        editModel.setMenuText(getString(R.string.next_step));
        editArgs.putParcelable("option", editModel);
        edit.setArguments(editArgs);

        fragments.add(edit);
    }

    private void createPrivateStep() {
        EditPrivateFragment chose = new EditPrivateFragment();
        chose.setListener(this);
        Bundle chooseArgs = new Bundle();
        EditModel chooseModel = new EditModel();
        chooseModel.setType(PRIVATE);
        chooseModel.setIsPrivate(note.getIsPrivate());
        chooseModel.setMenu(2);
        chooseModel.setMenuText(getString(R.string.publish));
        chooseModel.setNavi(2);
        chooseArgs.putParcelable("option", chooseModel);
        chose.setArguments(chooseArgs);

        fragments.add(chose);
    }

    private void addFragmentsHidden() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Runs in the same transaction before the new fragments are added, so removal and
        // re-adding commit together.
        removeRestoredFragments(ft);
        for (int i = 0; i < fragments.size(); i++) {
            ft.add(R.id.content, fragments.get(i));
            ft.hide(fragments.get(i));
        }
        ft.commit();
    }

    @Override
    public void onAction(final String action, String type, Object data) {
        if (TextUtils.equals(type, TITLE)) {
            // TITLE and CONTENT send a plain String, while PRIVATE sends an EditModel carrying the
            // flag.
            note.setTitle((String) data);
        } else if (TextUtils.equals(type, CONTENT)) {
            note.setOriginalAbstract((String) data);
        } else if (TextUtils.equals(type, PRIVATE)) {
            EditModel model = (EditModel) data;
            note.setIsPrivate(model.getIsPrivate());
        }

        if (TextUtils.equals(action, "ACTION_NEXT")) {
            // NEXT on the last step closes without saving. With currentStep 2, 2 + 1 >= 3 calls
            // finish().
            if (currentStep + 1 >= fragments.size()) {
                finish();
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep + 1));
            ft.commit();
            currentStep++;
        } else if (TextUtils.equals(action, "ACTION_BACK")) {
            // BACK on step 0 closes the wizard.
            if (currentStep == 0) {
                finish();
                return;
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep - 1));
            ft.commit();
            currentStep--;

        } else if (TextUtils.equals(action, "ACTION_SUBMIT")) {
            // An id of 0, as on the blank NoteModel from start(activity, requestCode), means the
            // note does not exist yet and is created.
            if (note.getId() != 0) {
                submitUpdate();
            } else {
                submitNew();
            }
        } else if (TextUtils.equals(action, "ACTION_CANCEL")) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // System back steps backward through the wizard. On step 0 it uses the default behaviour.
        if (currentStep > 0) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out);
            ft.hide(fragments.get(currentStep));
            ft.show(fragments.get(currentStep - 1));
            ft.commit();
            currentStep--;
        } else {
            super.onBackPressed();
        }
    }

    private void submitNew() {
        // New notes are always sent with the language "text". Updates pass the note's own
        // language.
        noteApi.addNote(note.getTitle(), "text", note.getOriginalAbstract(), note.getIsPrivate())
                .subscribe(this::onNoteSaved, ErrorHandler::handle);
    }

    private void submitUpdate() {
        noteApi.editNote(note.getId(), note.getTitle(), note.getLanguage(),
                note.getOriginalAbstract(), note.getIsPrivate())
                .subscribe(this::onNoteSaved, ErrorHandler::handle);
    }

    /**
     * Shared by create and update. The caller receives the model returned by the service, not the
     * local copy.
     */
    private void onNoteSaved(NoteModel model) {
        Intent data = new Intent();
        data.putExtra("note", model);
        setResult(RESULT_OK, data);
        finish();
    }

    public static void start(Activity activity, int requestCode) {
        start(activity, requestCode, new NoteModel());
    }

    /**
     * Launched for a result, so the caller gets the saved note in onActivityResult under the given
     * request code.
     */
    public static void start(Activity activity, int requestCode, NoteModel note) {
        Intent intent = new Intent(activity, AddNoteActivity.class);
        intent.putExtra("note", note);
        activity.startActivityForResult(intent, requestCode);
    }

}
