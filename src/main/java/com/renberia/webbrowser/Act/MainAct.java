/*
 * Screen for editing stored site records. onCreate inflates the layout, opens a BookmarkDatabase
 * helper, finds four text inputs and four buttons, and gives each button a listener built with
 * this activity. The listeners get the activity itself, and the helper and inputs sit in public
 * fields on it. The options menu is allowed to show but gets no items here.
 */
package com.renberia.webbrowser.Act;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import app.database.BookmarkDatabase;
import app.ui.listeners.DeleteSiteListener;
import app.ui.listeners.InsertSiteListener;
import app.ui.listeners.UpdateSiteListener;
import app.ui.listeners.ViewAllListener;

import com.renberia.webbrowser.R;

public class MainAct extends AppCompatActivity {
    public BookmarkDatabase databaseHelper;
    public EditText idInput, marksInput, nameInput, surnameInput;
    public Button viewAllButton, updateButton, addButton, deleteButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);
        // The helper and views are all assigned before any listener is attached, so no click can
        // find them null.
        this.databaseHelper = new BookmarkDatabase(this);

        this.nameInput = findViewById(R.id.editText_name);
        this.surnameInput = findViewById(R.id.editText_surname);
        this.marksInput = findViewById(R.id.editText_Marks);
        this.idInput = findViewById(R.id.editText_id);

        this.addButton = findViewById(R.id.button_add);
        this.viewAllButton = findViewById(R.id.button_viewAll);
        this.updateButton = findViewById(R.id.button_update);
        this.deleteButton = findViewById(R.id.button_delete);

        // Add, view-all, update and delete each get their own listener object, all sharing this
        // activity.
        this.addButton.setOnClickListener(new InsertSiteListener(this));

        this.viewAllButton.setOnClickListener(new ViewAllListener(this));

        this.updateButton.setOnClickListener(new UpdateSiteListener(this));

        this.deleteButton.setOnClickListener(new DeleteSiteListener(this));

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true lets the menu display even though nothing is added to it.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // All item selection is left to the superclass, since no items are added here.
        return super.onOptionsItemSelected(menuItem);
    }
}
