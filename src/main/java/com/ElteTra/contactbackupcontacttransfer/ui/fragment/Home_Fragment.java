/*
 * Home screen of a contacts backup app, with six tiles that start a backup, open other screens, or
 * list the existing .vcf backups under the "Contacts Backups" folder of external storage. Each
 * tile click stores a code in status and calls requestNewInterstitial. That method either runs the
 * matching action at once or first shows an AdMob or Facebook interstitial. The interstitial's
 * close callback then runs the action stored in status. setCall rescans the folder into fileList
 * and rebuilds the list, after a backup finishes in VCFBackupCreatorTask and after delete_File. An
 * AdMob banner is tried first, with a Facebook banner as fallback.
 */
package com.ElteTra.contactbackupcontacttransfer.ui.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ElteTra.contactbackupcontacttransfer.R;
import com.ElteTra.contactbackupcontacttransfer.adapter.AllBackupAdpater;
import com.ElteTra.contactbackupcontacttransfer.model.BackupModel;
import com.ElteTra.contactbackupcontacttransfer.ui.CustomizeBackupActivity;
import com.ElteTra.contactbackupcontacttransfer.ui.DuplicateContact;
import com.ElteTra.contactbackupcontacttransfer.ui.ImportBackup;
import com.ElteTra.contactbackupcontacttransfer.ui.Report_Activity;
import com.ElteTra.contactbackupcontacttransfer.ui.TransferShareContacts_Activity;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.github.ybq.android.spinkit.style.DoubleBounce;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Home_Fragment extends Fragment {

    /**
     * Inflated layout; UI() and every findViewById in onCreateView read from it, so it must be set
     * before they run.
     */
    View root = null;

    RecyclerView backup_list;
    RelativeLayout backup_layout, transfer_layout, import_layout, customize_backup_layout, report_layout, duplicate_contact_layout;
    /**
     * Absolute path of the backup root, built once in onCreateView; VCFBackupCreatorTask creates
     * its dated folders under it.
     */
    String path;
    File dir;
    /**
     * Collects results across setCall's recursive calls and is never reset by setCall itself, so
     * each caller clears it before rescanning or entries would appear twice.
     */
    ArrayList<BackupModel> fileList = new ArrayList<>();
    AllBackupAdpater allFileAdpater;

    /**
     * Non-cancelable full-screen spinner shown for the length of a backup run; it is built after
     * setCall, but it is only used once a backup starts.
     */
    Dialog loadDialog;

    LinearLayout adContainer;
    AdView adView;
    ImageView noicon;
    TextView notxt;
    private com.google.android.gms.ads.AdView mAdView;
    com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    InterstitialAd interstitialAd;
    /**
     * Static, so the click count survives across instances of this fragment and is shared by all
     * of them.
     */
    static int count;
    /**
     * Code of the action picked by the last tile click ("a1" to "a6"). The ad close callbacks read
     * it later, so it must be set before requestNewInterstitial is called.
     */
    String status;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.home_fragment, container, false);

        noicon = root.findViewById(R.id.noicon);
        notxt = root.findViewById(R.id.notxt);

        MobileAds.initialize(getActivity(), getResources().getString(R.string.adMob_app_id));

        adContainer = root.findViewById(R.id.banner_container);

        mAdView = root.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // A failed AdMob banner falls back to a Facebook banner placed in adContainer; whichever
        // loads hides the other's view.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A new Facebook AdView is created and added on each AdMob failure.
                adView = new AdView(getActivity(), getResources().getString(R.string.facebook_banner), AdSize.BANNER_HEIGHT_50);
                adContainer.setVisibility(View.VISIBLE);
                adContainer.addView(adView);
                adView.setAdListener(new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(Ad ad, AdError adError) {
                        //  on error occurs while loading ad
                    }

                    // Once the Facebook banner shows, the AdMob view is hidden so only one banner
                    // takes space.
                    @Override
                    public void onAdLoaded(Ad ad) {
                        //  on successfull loading of ad
                        mAdView.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        //  when ad is clicked
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                        //  Integration of on impression listener
                    }
                });
                // this will load our banner ad
                adView.loadAd();
            }
        });


        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_id));

        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The action waiting behind the interstitial runs only when the ad is closed, so the user
        // sees the ad before the chosen screen or backup.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {

                // Starts a new load only if none is running or ready, so the next third click has
                // an ad to show.
                if (!mInterstitialAd.isLoading() && !mInterstitialAd.isLoaded()) {
                    AdRequest adRequest = new AdRequest.Builder().build();
                    mInterstitialAd.loadAd(adRequest);
                }
                // Same mapping as the tile listeners: a1 runs a backup, a2 to a6 open the
                // customize, transfer, import, report and duplicate screens.
                if (status.equals("a1")) {
                    new VCFBackupCreatorTask(getActivity()).execute();
                } else if (status.equals("a2")) {
                    Intent i = new Intent(getActivity(), CustomizeBackupActivity.class);
                    startActivity(i);
                } else if (status.equals("a3")) {
                    Intent i = new Intent(getActivity(), TransferShareContacts_Activity.class);
                    startActivity(i);
                } else if (status.equals("a4")) {
                    Intent i = new Intent(getActivity(), ImportBackup.class);
                    startActivity(i);
                } else if (status.equals("a5")) {
                    Intent i = new Intent(getActivity(), Report_Activity.class);
                    startActivity(i);
                } else if (status.equals("a6")) {
                    Intent i = new Intent(getActivity(), DuplicateContact.class);
                    startActivity(i);
                }
            }
        });

        interstitialAd = new InterstitialAd(getActivity(), getResources().getString(R.string.facebook_intrestail));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                //  Intrstil ad displaye callback
            }

            // The Facebook interstitial is reloaded on dismissal and then runs the same pending
            // action as the AdMob close handler.
            @Override
            public void onInterstitialDismissed(Ad ad) {
                //  Intersitial dismissed callback
                interstitialAd.loadAd();
                if (status.equals("a1")) {
                    new VCFBackupCreatorTask(getActivity()).execute();
                } else if (status.equals("a2")) {
                    Intent i = new Intent(getActivity(), CustomizeBackupActivity.class);
                    startActivity(i);
                } else if (status.equals("a3")) {
                    Intent i = new Intent(getActivity(), TransferShareContacts_Activity.class);
                    startActivity(i);
                } else if (status.equals("a4")) {
                    Intent i = new Intent(getActivity(), ImportBackup.class);
                    startActivity(i);
                } else if (status.equals("a5")) {
                    Intent i = new Intent(getActivity(), Report_Activity.class);
                    startActivity(i);
                } else if (status.equals("a6")) {
                    Intent i = new Intent(getActivity(), DuplicateContact.class);
                    startActivity(i);
                }
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                //   Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        //for automatic loading of interstitial add

        interstitialAd.loadAd();
        // Tile listeners are wired before the list is built; they only act when clicked, by which
        // time loadDialog exists.
        UI();
        path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Contacts Backups";

        dir = new File(path);

        // The folder is created when missing so the first scan and the first backup both have a
        // directory to use.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        backup_list = root.findViewById(R.id.backup_list);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        backup_list.setLayoutManager(mLayoutManager);
        backup_list.setItemAnimator(new DefaultItemAnimator());
        // Runs after backup_list, notxt and noicon are found, because setCall writes to all three.
        setCall(dir);

        // Translucent theme with no title, so only the backup_dialog layout and its DoubleBounce
        // spinner appear over the screen.
        loadDialog = new Dialog(getActivity(), android.R.style.Theme_Translucent);
        loadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        loadDialog.setCancelable(false);
        loadDialog.setContentView(R.layout.backup_dialog);
        ProgressBar bar = loadDialog.findViewById(R.id.spin_kit);
        bar.setIndeterminateDrawable(new DoubleBounce());

        return root;
    }












    @Override
    public void onDestroy() {
        // adView is only non-null if the AdMob banner failed and the Facebook fallback was
        // created.
        if (adView != null) {
            adView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    /**
     * Binds the six tiles. Each click only records its action code and goes through
     * requestNewInterstitial, which decides whether an ad comes first.
     */
    public void UI() {
        backup_layout = root.findViewById(R.id.backup_layout);
        transfer_layout = root.findViewById(R.id.transfer_layout);
        import_layout = root.findViewById(R.id.import_layout);
        customize_backup_layout = root.findViewById(R.id.customize_backup_layout);
        report_layout = root.findViewById(R.id.report_layout);
        duplicate_contact_layout = root.findViewById(R.id.duplicate_contact_layout);

        backup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a1";
                requestNewInterstitial();
            }
        });

        customize_backup_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a2";
                requestNewInterstitial();
            }
        });

        transfer_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a3";
                requestNewInterstitial();
            }
        });
        import_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a4";
                requestNewInterstitial();
            }
        });
        report_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a5";
                requestNewInterstitial();
            }
        });
        duplicate_contact_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "a6";
                requestNewInterstitial();
            }
        });

    }

    /**
     * Walks dir1 depth-first and adds every entry whose name ends in ".vcf" to fileList, with its
     * last-modified time as text. It then either shows the list with a new adapter or shows the
     * empty-state icon and text.
     */
    public void setCall(File dir1) {

        try {

            File listFile[] = dir1.listFiles();

            // listFiles returns null when dir1 is not a readable directory, so such a path adds
            // nothing and goes straight to the visibility step.
            if (listFile != null && listFile.length > 0) {
                for (int i = 0; i < listFile.length; i++) {

                    // A directory whose own name ends in ".vcf" is listed as an entry too; every
                    // directory is then descended into, so backups in the dated subfolders are
                    // found.
                    if (listFile[i].isDirectory()) {
                        if (listFile[i].getName().endsWith(".vcf")) {
                            BackupModel fileInfo = null;
                            if (listFile[i].getName().endsWith(".vcf")) {
                                Date d = new Date(listFile[i].lastModified());
                                fileInfo = new BackupModel(listFile[i].getName(), d.toString(),
                                        listFile[i].getAbsolutePath(),
                                        listFile[i].getAbsolutePath());
                            }
                            fileList.add(fileInfo);
                        }
                        setCall(listFile[i]);
                    } else {
                        if (listFile[i].getName().endsWith(".vcf")) {
                            BackupModel fileInfo = null;
                            if (listFile[i].getName().endsWith(".vcf")) {
                                Date d = new Date(listFile[i].lastModified());
                                fileInfo = new BackupModel(listFile[i].getName(), d.toString(),
                                        listFile[i].getAbsolutePath(),
                                        listFile[i].getAbsolutePath());
                            }
                            fileList.add(fileInfo);
                        }
                    }

                }
            }

            // This block runs at the end of every recursive call as well; the outermost call
            // finishes last, so its view of the full fileList is what stays on screen.
            if (fileList.size() > 0) {
                backup_list.setVisibility(View.VISIBLE);
                notxt.setVisibility(View.GONE);
                noicon.setVisibility(View.GONE);

                // The fragment passes itself to the adapter along with the shared fileList.
                allFileAdpater = new AllBackupAdpater(getActivity(), fileList, Home_Fragment.this);
                backup_list.setAdapter(allFileAdpater);
            } else {
                backup_list.setVisibility(View.GONE);
                notxt.setVisibility(View.VISIBLE);
                noicon.setVisibility(View.VISIBLE);

            }

        } catch (Exception e) {
        }
    }

    /**
     * Deletes the backup at the given path, trying the plain path, then the canonical path, then a
     * file of the same name in the app's private files directory via Context.deleteFile. It then
     * rebuilds the list from disk.
     */
    public void delete_File(String filename) {
        File fileDelete = new File(filename);
        Log.e("Brandt", filename);
        if (fileDelete.delete()) {
        } else {
            boolean fileDeleted;
            try {
                // The canonical form resolves symbolic links and relative parts, which can succeed
                // where the path as given did not.
                fileDeleted = fileDelete.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
                fileDeleted = false;
            }

            if (fileDeleted) {
            } else {
                getActivity().deleteFile(fileDelete.getName());
            }
        }
        // Clearing first is required because setCall only appends; the rescan then drops the
        // deleted file from the list.
        fileList.clear();
        allFileAdpater = null;
        setCall(dir);

    }

    /**
     * Exports the vCard of each contact once into a single .vcf file inside a folder named after the
     * minute the run started.
     */
    public class VCFBackupCreatorTask extends AsyncTask<Void, Void, Void> {

        private Context context;
        // Why the last failed contact of this run failed; the run ends by reporting it.
        private Exception error;

        public VCFBackupCreatorTask(Context context) {
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    loadDialog.show();
                }
            });
        }

        protected Void doInBackground(Void... args) {
            // Null projection and selection return every contact with all columns; only LOOKUP_KEY
            // is read from each row.
            Cursor cursor = context.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            // The name is taken once, when the run starts, so the whole run goes into one file.
            DateFormat dfs = new SimpleDateFormat("dd-MMM-yyyy HH:mm");
            String date = dfs.format(Calendar.getInstance().getTime());
            // Each run gets a folder named by day, month, year, hour and minute, so two runs in
            // the same minute share one folder.
            String path = Home_Fragment.this.path + "/" + date;
            File file = new File(path);
            if (!file.exists()) {
                file.mkdirs();

            }
            // The file has the same minute-based name. A second run in that same minute deletes
            // the first run's file below and replaces it.
            File vcfFile = new File(file, date + ".vcf");
            // A run starts its file anew, so it never adds to an earlier run's file.
            vcfFile.delete();
            cursor.moveToFirst();
            // The row count fixes the number of iterations; the cursor is moved once per pass in
            // the finally block.
            for (int i = 0; i < cursor.getCount(); i++) {
                String lookupKey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));
                // Appending the lookup key to CONTENT_VCARD_URI addresses the vCard of that one
                // contact.
                Uri uri = Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_VCARD_URI, lookupKey);
                FileInputStream is = null;
                try {

                    is = context.getContentResolver().openAssetFileDescriptor(uri, "r").createInputStream();
                    byte[] buffer = readBytes(is);
                    is.close();
                    // The bytes are turned into a String and back with the platform default
                    // charset before writing.
                    String str = new String(buffer);

                    // Append mode lets every contact of this run add to the run's file.
                    try (FileOutputStream out = new FileOutputStream(vcfFile, true)) {
                        out.write(str.getBytes());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d("dorian", "error: " + e.toString());
                    error = e;
                } finally {
                    // advance even when this contact failed, so the rest are still exported
                    cursor.moveToNext();
                }
            }
            cursor.close();
            return null;
        }

        /**
         * Copies the whole stream into memory by reading up to 1024 bytes at a time until read
         * returns -1. For example, a 2500-byte vCard may arrive as 1024, 1024 and 452 bytes, and
         * all 2500 are returned.
         */
        public byte[] readBytes(InputStream inputStream) throws IOException {
            // this dynamically extends to take the bytes you read
            ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();

            // this is storage overwritten on each iteration with bytes
            int bufferSize = 1024;
            byte[] buffer = new byte[bufferSize];

            // we need to know how may bytes were read to write them to the byteBuffer
            int len = 0;
            while ((len = inputStream.read(buffer)) != -1) {
                byteBuffer.write(buffer, 0, len);
            }

            // and then we can return your byte array.
            return byteBuffer.toByteArray();
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A home screen that was left while the run went on has no activity and no list.
            if (isAdded()) {
                // The rescan clears fileList and drops the old adapter before setCall, as
                // delete_File does, so the new backup shows without duplicates.
                getActivity().runOnUiThread(new Runnable() {
                    public void run() {
                        loadDialog.dismiss();
                        fileList.clear();
                        allFileAdpater = null;
                        setCall(dir);
                    }
                });
            }
            // Per-contact failures are caught so the rest are still exported; any of them makes
            // the run a failure.
            Toast.makeText(context, error == null ? "VCF Backup created successfully" : "Backup failed: " + error.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every third tile click, counted across instances, tries to show an interstitial first; other
     * clicks run the stored action at once.
     */
    private void requestNewInterstitial() {

        count++;
        // Worked case from count 0: clicks one and two give counts 1 and 2 and act directly. Click
        // three gives 3, takes this branch, and count goes back to 0.
        if (count >= 3) {

            // AdMob is preferred; the Facebook interstitial is used only when AdMob has nothing
            // loaded. In either case the action runs later from that ad's close or dismiss
            // callback.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            } else if (interstitialAd != null && interstitialAd.isAdLoaded()) {

                interstitialAd.show();
            } else {

                // With neither ad ready, both are reloaded for a later turn and the action runs
                // now, so the click is not lost.
                interstitialAd.loadAd();
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
                if (status.equals("a1")) {
                    new VCFBackupCreatorTask(getActivity()).execute();
                } else if (status.equals("a2")) {
                    Intent i = new Intent(getActivity(), CustomizeBackupActivity.class);
                    startActivity(i);
                } else if (status.equals("a3")) {
                    Intent i = new Intent(getActivity(), TransferShareContacts_Activity.class);
                    startActivity(i);
                } else if (status.equals("a4")) {
                    Intent i = new Intent(getActivity(), ImportBackup.class);
                    startActivity(i);
                } else if (status.equals("a5")) {
                    Intent i = new Intent(getActivity(), Report_Activity.class);
                    startActivity(i);
                } else if (status.equals("a6")) {
                    Intent i = new Intent(getActivity(), DuplicateContact.class);
                    startActivity(i);
                }
            }
            // Reset on every third click whether or not an ad was shown, so the next ad chance is
            // again three clicks away.
            count = 0;
        } else {
            // Below the threshold, the action runs without an ad.
            if (status.equals("a1")) {
                new VCFBackupCreatorTask(getActivity()).execute();
            } else if (status.equals("a2")) {
                Intent i = new Intent(getActivity(), CustomizeBackupActivity.class);
                startActivity(i);
            } else if (status.equals("a3")) {
                Intent i = new Intent(getActivity(), TransferShareContacts_Activity.class);
                startActivity(i);
            } else if (status.equals("a4")) {
                Intent i = new Intent(getActivity(), ImportBackup.class);
                startActivity(i);
            } else if (status.equals("a5")) {
                Intent i = new Intent(getActivity(), Report_Activity.class);
                startActivity(i);
            } else if (status.equals("a6")) {
                Intent i = new Intent(getActivity(), DuplicateContact.class);
                startActivity(i);
            }
        }
    }

}
