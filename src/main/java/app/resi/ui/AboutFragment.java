/*
 * Shows an about screen with three actions: clearing every saved resi row, clearing every saved
 * ongkir row, and opening a privacy policy page through an ACTION_VIEW intent. Both database
 * helpers and their databases are opened in onCreateView and closed in onDestroyView, so the clear
 * actions work only while the view exists. Each clear button builds a confirmation dialog whose
 * positive button is one of the inner listeners. Those listeners reach the open databases through
 * the fragment's fields, and the negative listeners just dismiss.
 */
package app.resi.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import cek.resi.ongkoskirim.R;

import db.OngkirDbHelper;
import db.ResiDbHelper;

public class AboutFragment extends Fragment {
    public View rootView;
    public FragmentActivity activity;

    public OngkirDbHelper ongkirHelper;
    public ResiDbHelper resiHelper;
    /**
     * Set in onCreateView and used by ClearOngkirListener, so a delete must run between
     * onCreateView and onDestroyView, while this handle is open.
     */
    public SQLiteDatabase ongkirDb;
    public SQLiteDatabase resiDb;

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        rootView = inflater.inflate(R.layout.fragment_about, container, false);
        activity = getActivity();

        // Both databases are opened up front so that the dialog listeners can delete without
        // opening them on each click.
        ongkirHelper = new OngkirDbHelper(getActivity());
        ongkirDb = ongkirHelper.getReadableDatabase();
        resiHelper = new ResiDbHelper(getActivity());
        resiDb = resiHelper.getReadableDatabase();

        Button btn_hriwresi = rootView.findViewById(R.id.btn_hriwresi);
        btn_hriwresi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Konfirmasi Hapus");
                builder.setMessage("Apakah Anda yakin ingin menghapus semua riwayat resi?");
                // HAPUS runs ClearResiListener, which empties the resi table; BATAL only closes
                // the dialog and touches no data.
                builder.setPositiveButton("HAPUS", new ClearResiListener());
                builder.setNegativeButton("BATAL", new CancelResiListener());
                builder.show();
            }
        });

        Button btn_hriwongkir = rootView.findViewById(R.id.btn_hriwongkir);
        btn_hriwongkir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("Konfirmasi Hapus");
                builder.setMessage("Apakah Anda yakin ingin menghapus semua riwayat ongkir?");
                builder.setPositiveButton("HAPUS", new ClearOngkirListener());
                builder.setNegativeButton("BATAL", new CancelOngkirListener());
                builder.show();
            }
        });

        Button btn_privpol = rootView.findViewById(R.id.btn_privpol);
        btn_privpol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startActivity throws when no installed app can handle the view intent, and the
                // catch keeps that click from crashing the fragment.
                try {
                    Intent intentPrivacy = new Intent(Intent.ACTION_VIEW);
                    intentPrivacy.setData(Uri.parse("http://privacy.example/privacy_policy.html"));
                    startActivity(intentPrivacy);
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Helpers and databases are released here, paired with the opening in onCreateView, so
        // each new view opens fresh ones.
        ongkirHelper.close();
        ongkirDb.close();
        resiHelper.close();
        resiDb.close();
    }

    /**
     * Non-static so it can read the fragment's ongkirDb. delete with a null where clause removes
     * every row of the ongkir table, and the returned count is not used.
     */
    public final class ClearOngkirListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            ongkirDb.delete("ongkir", null, null);
            Toast.makeText(getActivity(), "Riwayat ongkir telah dihapus", Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    public final class CancelOngkirListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    public final class ClearResiListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            resiDb.delete("resi", null, null);
            Toast.makeText(getActivity(), "Riwayat resi telah dihapus", Toast.LENGTH_LONG).show();
            dialog.dismiss();
        }
    }

    /**
     * Static because it needs no fragment state; dismissing is all it does, unlike
     * ClearResiListener, which empties the resi table.
     */
    public static final class CancelResiListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }
}
