/*
 * Lets the user pick folders and a size, hands the search to FinderService, and mirrors the
 * service's progress and results in the presenter of a FinderFragment. The bound binder is the
 * shared state: onServiceConnected sets it and pulls the current state, and startScan sends jobs
 * built by FileMerger and starts a Timer that every 200 ms posts a check to the UI thread through
 * uiHandler. That check passes on the progress map while scanning; once scanning ends it cancels
 * the timer and shows the results, moving the presenter from PROGRESS to RESULTS. onStart and
 * onStop start and cancel polling, and onDestroy unbinds, stopping the service only when it is
 * idle.
 */
package com.dorvito.bigfile;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.provider.Settings;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.folderselector.FolderChooserDialog;
import com.dorvito.bigfile.services.FinderService;
import com.dorvito.bigfile.services.FinderServiceApi;
import com.dorvito.bigfile.ui.FinderFragment;
import com.dorvito.bigfile.ui.FinderPresenter;
import com.dorvito.bigfile.ui.FinderState;
import com.dorvito.bigfile.util.FileMerger;
import com.dorvito.bigfile.util.StorageUtils;
import util.log.Logger;

import java.io.File;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class FinderActivity extends AppCompatActivity implements
		FolderChooserDialog.FolderCallback, FinderPresenter.FinderHost {

	/**
	 * Set in onServiceConnected and cleared on disconnect; callers that can run before binding
	 * check it for null.
	 */
	private FinderServiceApi serviceBinder;

	@Bind(R.id.fab)
	FloatingActionButton fab;

	/**
	 * Created on the activity's thread, so Runnables posted from the Timer thread run where views
	 * may be touched.
	 */
	private final Handler uiHandler = new Handler();
	/**
	 * Non-null only while polling; startFetcher cancels any earlier timer first, so two never run
	 * at once.
	 */
	private Timer fetchTimer;


	private ServiceConnection serviceConnection = new ServiceConnection() {
		public void onServiceConnected(ComponentName className, IBinder service) {
			// Bound to the finder service, cast the IBinder
			Logger.log("Service connected");
			serviceBinder = (FinderServiceApi) service;

			// Pulls state at once so the UI shows a scan that was already running or finished
			// before this binding.
			updateState();
		}

		public void onServiceDisconnected(ComponentName arg0) {
			Logger.log("Service disconnected");
			serviceBinder = null;
		}
	};

	private FinderPresenter finderPresenter;

	private void showResults(Set<File> results) {
		Logger.log("setting state RESULTS");
		finderPresenter.setState(FinderState.RESULTS);
		finderPresenter.showResults(results);
		// stopScan cancels polling and tells the service to stop, so the shown results stay put.
		stopScan();
		fab.hide();
	}


	// Sets a Material Design-style Toolbar.
	private void setupToolbar() {
		Toolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
	}

	// Connects the finder_fragment to the finderPresenter we're using.
	private void initFragment() {
		// Needs a FinderFragment in the layout under finder_fragment; initFragment must run before
		// anything uses finderPresenter.
		finderPresenter = ((FinderFragment) getSupportFragmentManager().findFragmentById(
				R.id.finder_fragment)).getPresenter();
	}

	// Add the paths to the UI for the storage drives on our device.
	private void addStartFolders() {
		for (String path : StorageUtils.getStoragePaths()) {
			finderPresenter.addFolder(new File(path));
		}
	}


	// Show a dialog that leads to the app settings to grant the storage permission.
	private void showPermissionDialog() {
		new MaterialDialog.Builder(this).title(R.string.error_storage)
				.content(R.string.error_content_storage).negativeText(R.string.error_cancel)
				.positiveText(R.string.error_ok)
				.onPositive(new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(MaterialDialog dialog, DialogAction which) {
						Intent appSettingsIntent = new Intent(
								Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						appSettingsIntent.setData(Uri.fromParts("package",
								getPackageName(), null));
						startActivityForResult(appSettingsIntent,
								PERMISSION_CALLBACK);
						dialog.dismiss();
					}
				}).build().show();

	}

	// Start the service that will search for files.
	private void startFinderService() {
		Intent intent = new Intent(this, FinderService.class);
		// Starting and then binding keeps the service alive after unbinding, so a scan can go on
		// after the activity is gone.
		startService(intent);
		bindService(intent, serviceConnection, BIND_AUTO_CREATE);
		Logger.log("Service started");
	}

	private void stopFinderService() {
		// Stop the service unless a scan is still running.
		if (serviceBinder != null && !serviceBinder.isScanning()) {
			Intent intent = new Intent(this, FinderService.class);
			stopService(intent);
		}
		// Unbinding always happens; a service that is still scanning stays alive because it was
		// also started.
		unbindService(serviceConnection);
	}


	// Keep checking whether the search is done and update the UI.
	private void startFetcher() {
		// Without a binder nothing is polled, so an onStart before the service connects starts no
		// timer.
		if (serviceBinder != null) {
			cancelFetcher();
			fetchTimer = new Timer();
			// The first check runs at once (delay 0), then every 200 ms at a fixed rate.
			fetchTimer.scheduleAtFixedRate(new ResultPollTask(), 0L, 200L);
			Logger.log("init fetcher");
		}
	}

	// Cancel the task that's checking for the service status and get the new data.
	private void cancelFetcher() {
		Logger.log("cancel fetcher");
		if (fetchTimer != null) {
			fetchTimer.cancel();
			// cancel stops further runs, and purge drops the cancelled tasks from the timer's
			// queue.
			fetchTimer.purge();
			fetchTimer = null;
		}
	}

	// Update the UI according to the current state of the service.
	private void updateState() {
		if (serviceBinder != null) {
			Set<File> results = serviceBinder.getResults();
			// Scanning wins over results, and null results mean no finished scan, so the folder
			// list is shown.
			if (serviceBinder.isScanning()) {
				showProgressState();
			} else if (results != null) {
				showResults(results);
			} else {
				showFoldersState();
			}
		} else {
			showFoldersState();
		}
	}

	// === UI and dialog callbacks ===

	private void showFoldersState() {
		Logger.log("setting state FOLDERS");
		finderPresenter.setState(FinderState.FOLDERS);
		fab.show();
	}

	private void showProgressState() {
		Logger.log("setting state PROGRESS");
		finderPresenter.setState(FinderState.PROGRESS);
		fab.hide();
	}

	// Called with the folder picked in the chooser dialog.
	@Override
	public void onFolderSelection(FolderChooserDialog dialog, File file) {
		Logger.log(file.getAbsolutePath());
		finderPresenter.addFolder(file);
	}

	@Override
	public void startSearch(List<File> folders, Integer size) {
		startScan(folders, size);
		showProgressState();
	}

	public void startScan(List<File> folders, Integer size) {
		// A scan already in progress makes the call do nothing.
		if (!serviceBinder.isScanning()) {
			serviceBinder
					.startScan(FileMerger.createScanJobs(folders, size));
			startFetcher();
		}
	}

	// === Storage permission and settings code ===

	private static final int PERMISSION_CALLBACK = 2;
	private static final int REQUEST_STORAGE_PERM = 1;

	@TargetApi(23)
	public void requestStoragePermission() {
		if (!hasStoragePermission()) {
			// This returns true after an earlier denial, so the dialog pointing to app settings is
			// shown instead of asking again.
			if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				showPermissionDialog();
			} else {
				requestPermissions(
						new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
						REQUEST_STORAGE_PERM);
			}
		}
	}

	/**
	 * Returns true if the app has the storage permission granted.
	 */
	public boolean hasStoragePermission() {
		return (android.support.v4.content.ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
	}

	// === General callbacks ===

	public void stopScan() {
		cancelFetcher();
		if (serviceBinder != null) {
			serviceBinder.stopScan();
		}
	}

	@Override
	public void stopSearch() {
		// stopSearch and resetSearch take the same steps: stop polling and the scan, then go back
		// to the folder list.
		stopScan();
		showFoldersState();
	}

	@Override
	public void resetSearch() {
		stopScan();
		showFoldersState();
	}

	@SuppressWarnings("UnusedDeclaration")
	@OnClick(R.id.fab)
	public void onClickFab(View v) {
		// A picked folder comes back through onFolderSelection, which adds it to the presenter.
		new FolderChooserDialog.Builder(this)
				.chooseButton(R.string.md_choose_label)
				.initialPath(getString(R.string.folder_dialog_init)).show();
	}


	// === ACTIVITY LIFECYCLE ===

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife binds fab. initFragment must come before the
		// steps that use finderPresenter.
		setContentView(R.layout.activity_finder);
		ButterKnife.bind(this);
		// The permission request does not block, so setup goes on before the user answers.
		requestStoragePermission();
		setupToolbar();
		initFragment();
		addStartFolders();
		showFoldersState();
		// Runs last, so onServiceConnected finds finderPresenter and fab ready when it calls
		// updateState.
		startFinderService();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_finder, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		// The binding is released here rather than in onStop, so it lasts as long as the activity.
		stopFinderService();
		Logger.log("stopping service");
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_credits:
			finderPresenter.onCreditsClicked();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
	                                       String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_STORAGE_PERM) {
			// An empty result array, which an interrupted request gives, counts as a denial here.
			if (grantResults.length != 1
					|| grantResults[0] != PackageManager.PERMISSION_GRANTED) {
				if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					showPermissionDialog();
				} else {
					showPermissionDialog();
				}
			}
		} else {
			super.onRequestPermissionsResult(requestCode, permissions,
					grantResults);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Resumes the polling that onStop cancelled, and updateState redraws from the service,
		// since results may have come in while stopped.
		startFetcher();
		updateState();
	}

	@Override
	protected void onStop() {
		// Polling stops while the activity is not visible; the service keeps scanning.
		cancelFetcher();
		super.onStop();
	}

	/**
	 * Poll the service every 200ms to check the state and update if needed.
	 */
	public class ResultPollTask extends TimerTask {

		@Override
		public void run() {

			// Post the UI updating code to our Handler
			uiHandler.post(new Runnable() {
				@Override
				public void run() {
					// Once the service reports it is idle, polling stops and non-null results are
					// shown; while it scans, only the progress map is passed on.
					if (!serviceBinder.isScanning()) {
						cancelFetcher();
						Set<File> results = serviceBinder.getResults();
						if (results != null)
						{
							showResults(results);
						}
					}
					else
					{
						finderPresenter.updateProgress(serviceBinder.getProgressMap());
					}
				}
			});
		}
	}


}
