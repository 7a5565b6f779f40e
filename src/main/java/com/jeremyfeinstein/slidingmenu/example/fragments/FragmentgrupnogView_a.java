/*
 * Builds one page of a paged grid that shows up to six wallpaper previews taken from the shared
 * list in FragmentChangeActivity.nizTrenutnoAktivnogNiza. onCreateView selects the active list
 * from the static category string, records in a private file that the grid view is current, and
 * starts the grid tutorial the first time. It then fills the six image slots for the page number
 * read from the fragment arguments. A slot whose preview is already on disk is decoded here;
 * otherwise the item is handed to the custom image view. Clicking a slot refreshes the active list
 * and opens the single-image view through FragmentSaListom.fs at that item's absolute index, while
 * write and read keep small marker strings in the app's private files.
 */
package com.jeremyfeinstein.slidingmenu.example.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peaksel.lordbuddhawallpapers.R;
import com.wallpapers.customimageviews.Priview_Wallpaper_ImageView;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FragmentgrupnogView_a extends Fragment {
	/**
	 * The page number is copied from the adapter's static field when the fragment object is
	 * created. A page that the framework re-creates (after a rotation or a restore) is not built
	 * by the adapter, so the view takes the number from the arguments the adapter gave it.
	 */
	public int aktivanBroj = TestFragmentAdapter.pozicija;

	@Override
	public void onDestroy() {
		// Only a request to the runtime, which may ignore it; it runs before the superclass
		// teardown.
		System.gc();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// getArguments() must not be null here or this line throws; a Bundle without the key
		// yields 0, which shows the first page.
		aktivanBroj = getArguments().getInt("aktivanBroj");
		FragmentChangeActivity.vidljivostDodatnihPodataka = true;

		// postavlja trenutno aktivan niz prema izabranoj kategoriji
		if (FragmentChangeActivity.kategorija.equals("svi")) {

			// Each recognised category rebuilds the active list before any index below is used; a
			// category other than the three leaves the list as it was, and a null kategorija
			// throws on the equals call.
			FragmentChangeActivity.instancaKlase.setujNizSvihSlika();
		}
		else if (FragmentChangeActivity.kategorija.equals("favoriti")) {

			FragmentChangeActivity.instancaKlase.setujNizFavorita();
		}
		else if (FragmentChangeActivity.kategorija.equals("sacuvani")) {

			FragmentChangeActivity.instancaKlase.setujNizSacuvanih();
		}
		// pamti da je grupni prikaz trenutno aktivan
		write("grupni", "trenutno");
		// proverava da li je prvi put
		if (read("prvi_put_grupni_tutorijal").equals("")) {
			// read returns "" both for a missing file and for a failed read, so the tutorial
			// starts whenever the marker cannot be read back; the flag is set before the activity
			// starts.
			FragmentChangeActivity.tutorijalPrikazan = true;
			Intent inTut = new Intent(FragmentChangeActivity.instancaKlase, TutorijalGrid.class);
			startActivity(inTut);
			// The marker is written only after the tutorial is launched; if the write fails, the
			// exception is just printed and the tutorial starts again the next time a page is
			// built.
			write("vec_pokrenut", "prvi_put_grupni_tutorijal");

		}

		// Passing a null parent means the root's layout_* attributes from the XML are not applied
		// to the returned view.
		View convertView = inflater.inflate(R.layout.fragment_grupnog_view_a_wallpapers, null);

		final Priview_Wallpaper_ImageView slika1 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView1);
		final Priview_Wallpaper_ImageView slika2 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView2);
		final Priview_Wallpaper_ImageView slika3 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView33);
		final Priview_Wallpaper_ImageView slika4 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView4);
		final Priview_Wallpaper_ImageView slika5 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView5);
		final Priview_Wallpaper_ImageView slika6 = (Priview_Wallpaper_ImageView) convertView.findViewById(R.id.imageView6);
		// Each overlay belongs to the slot with the same number and is hidden together with that
		// slot on a short last page.
		ImageView maska1 = (ImageView) convertView.findViewById(R.id.maska1);
		ImageView maska2 = (ImageView) convertView.findViewById(R.id.maska2);
		ImageView maska3 = (ImageView) convertView.findViewById(R.id.maska3);
		ImageView maska4 = (ImageView) convertView.findViewById(R.id.maska4);
		ImageView maska5 = (ImageView) convertView.findViewById(R.id.maska5);
		ImageView maska6 = (ImageView) convertView.findViewById(R.id.maska6);

		// Index of this page's first item in the active list: page 2 starts at 12 and its slots
		// cover items 12 through 17.
		final int preracunataPozicija = aktivanBroj * 6;

		// A page is full when its one-based number is at most size / 6 (integer division). With 20
		// items, 20 / 6 = 3, so pages 0, 1 and 2 take items 0 to 17 here, and page 3 falls to the
		// else branch.
		if ((aktivanBroj + 1) <= (FragmentChangeActivity.nizTrenutnoAktivnogNiza.size() / 6)) {

			// slika 1
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

				// Aplikacija.bmp is a shared static that each decode overwrites, so after the page
				// is filled it holds the last decoded preview; decodeFile returns null for a path
				// it cannot decode, which leaves the slot empty.
				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
				slika1.setImageBitmap(Aplikacija.bmp);
			}
			else {
				// The whole item, not a path, is passed when its preview is not marked as
				// downloaded; no bitmap is decoded on this branch.
				slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));
			}

			// slika 2
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).skinutPriview) {

				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).putanjaExternaMemorija_priview);
				slika2.setImageBitmap(Aplikacija.bmp);
			}
			else {
				slika2.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1));
			}

			// slika 3
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).skinutPriview) {

				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).putanjaExternaMemorija_priview);
				slika3.setImageBitmap(Aplikacija.bmp);
			}
			else {
				slika3.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2));
			}

			// slika 4
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).skinutPriview) {

				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).putanjaExternaMemorija_priview);
				slika4.setImageBitmap(Aplikacija.bmp);
			}
			else {
				slika4.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3));
			}

			// slika 5
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4).skinutPriview) {

				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4).putanjaExternaMemorija_priview);
				slika5.setImageBitmap(Aplikacija.bmp);
			}
			else {
				slika5.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4));
			}

			// slika 6
			if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 5).skinutPriview) {

				Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 5).putanjaExternaMemorija_priview);
				slika6.setImageBitmap(Aplikacija.bmp);
			}
			else {
				slika6.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 5));
			}

		}
		else {
			// poslednji ekran sa manje od 6 slika, visak se sakriva

			// --------------------------------------------------------------------------------------------------------------------
			int brojSlikaZaTrenutniEkran = FragmentChangeActivity.nizTrenutnoAktivnogNiza.size() % 6;

			// The remainder selects how many leading slots get images on the last page. With 20
			// items, 20 % 6 = 2, so items 18 and 19 go to slots 1 and 2 and slots 3 to 6 are
			// hidden. A remainder of 0 matches none of the five branches, and all six slots stay
			// as inflated.
			if (brojSlikaZaTrenutniEkran == 1) {

				// slika 1
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
					slika1.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));

				}

				// INVISIBLE keeps each hidden slot's space in the layout, so the shown previews
				// stay in their grid positions.
				slika2.setVisibility(View.INVISIBLE);
				slika3.setVisibility(View.INVISIBLE);
				slika4.setVisibility(View.INVISIBLE);
				slika5.setVisibility(View.INVISIBLE);
				slika6.setVisibility(View.INVISIBLE);
				// The overlays are hidden as well, so none is drawn over an empty slot.
				maska2.setVisibility(View.INVISIBLE);
				maska3.setVisibility(View.INVISIBLE);
				maska4.setVisibility(View.INVISIBLE);
				maska5.setVisibility(View.INVISIBLE);
				maska6.setVisibility(View.INVISIBLE);
			}

			// -------------------------------------------------------------------------------

			if (brojSlikaZaTrenutniEkran == 2) {

				// slika 1
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
					slika1.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));

				}
				// slika 2
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).putanjaExternaMemorija_priview);
					slika2.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika2.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1));
				}

				slika3.setVisibility(View.INVISIBLE);
				slika4.setVisibility(View.INVISIBLE);
				slika5.setVisibility(View.INVISIBLE);
				slika6.setVisibility(View.INVISIBLE);
				maska3.setVisibility(View.INVISIBLE);
				maska4.setVisibility(View.INVISIBLE);
				maska5.setVisibility(View.INVISIBLE);
				maska6.setVisibility(View.INVISIBLE);
			}
			// -------------------------------------------------------------------------------

			if (brojSlikaZaTrenutniEkran == 3) {

				// slika 1
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
					slika1.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));

				}
				// slika 2
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).putanjaExternaMemorija_priview);
					slika2.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika2.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1));
				}
				// slika 3
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).putanjaExternaMemorija_priview);
					slika3.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika3.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2));
				}

				slika4.setVisibility(View.INVISIBLE);
				slika5.setVisibility(View.INVISIBLE);
				slika6.setVisibility(View.INVISIBLE);
				maska4.setVisibility(View.INVISIBLE);
				maska5.setVisibility(View.INVISIBLE);
				maska6.setVisibility(View.INVISIBLE);
			}

			// Same pattern with four items: slots 1 to 4 are filled from offsets 0 to 3 and only
			// slots 5 and 6 are hidden.
			if (brojSlikaZaTrenutniEkran == 4) {

				// slika 1
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
					slika1.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));
				}
				// slika 2
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).putanjaExternaMemorija_priview);
					slika2.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika2.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1));
				}
				// slika 3
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).putanjaExternaMemorija_priview);
					slika3.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika3.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2));

				}
				// slika 4
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).putanjaExternaMemorija_priview);
					slika4.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika4.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3));
				}

				// Only the last two slots and their overlays are hidden here.
				slika5.setVisibility(View.INVISIBLE);
				slika6.setVisibility(View.INVISIBLE);

				maska5.setVisibility(View.INVISIBLE);
				maska6.setVisibility(View.INVISIBLE);

			}

			// Five items leave only the sixth slot and its overlay to hide.
			if (brojSlikaZaTrenutniEkran == 5) {

				// slika 1
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija).putanjaExternaMemorija_priview);
					slika1.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika1.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija));
				}
				// slika 2
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1).putanjaExternaMemorija_priview);
					slika2.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika2.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 1));
				}
				// slika 3
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2).putanjaExternaMemorija_priview);
					slika3.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika3.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 2));
				}
				// slika 4
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3).putanjaExternaMemorija_priview);
					slika4.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika4.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 3));
				}
				// slika 5
				if (FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4).skinutPriview) {

					Aplikacija.bmp = BitmapFactory.decodeFile(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4).putanjaExternaMemorija_priview);
					slika5.setImageBitmap(Aplikacija.bmp);
				}
				else {
					slika5.ProveravajUPozadini(FragmentChangeActivity.nizTrenutnoAktivnogNiza.get(preracunataPozicija + 4));
				}

				slika6.setVisibility(View.INVISIBLE);
				maska6.setVisibility(View.INVISIBLE);
			}

		}

		// klik na sliku otvara pojedinacni prikaz te slike--------------------------
		slika1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// preracunataPozicija is final so the anonymous listener can capture it. The list
				// is refreshed first, then the absolute index of the first slot is passed, e.g. 12
				// for page 2.
				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija);

			}
		});

		slika2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				// The offset matches the slot: slot 2 on page 2 opens item 13.
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija + 1);

			}
		});

		slika3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija + 2);

			}
		});

		slika4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				// The fourth slot passes the page start plus 3, the same offset used when its
				// preview was loaded.
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija + 3);
			}
		});

		slika5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija + 4);
			}
		});

		slika6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FragmentChangeActivity.instancaKlase.RefreshujTrenutniNiz();
				// The sixth slot passes the page start plus 5, the last index of a full page (17
				// for page 2).
				FragmentSaListom.fs.postaviSingleViewSlike(preracunataPozicija + 5);
			}
		});

		// -----------------------------------------------------------

		return convertView;
	}

	/**
	 * The first argument is the content and the second the file name, so write("grupni",
	 * "trenutno") stores "grupni" in the file "trenutno". MODE_PRIVATE without append replaces any
	 * earlier content.
	 */
	public void write(String cont, String fileName) {
		try {
			FileOutputStream fos = FragmentChangeActivity.instancaKlase.openFileOutput(fileName, Context.MODE_PRIVATE);
			// The string is encoded with the platform default charset, and read decodes it the
			// same way.
			fos.write(cont.getBytes());
			fos.close();
		}
		catch (FileNotFoundException e) {
			// Failures are only printed; the caller gets no signal that nothing was stored.
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String read(String fileName) {
		// Starting from "" makes a missing or unreadable file look the same as an empty one to
		// callers such as the tutorial check.
		String content = "";
		try {
			FileInputStream fis = FragmentChangeActivity.instancaKlase.openFileInput(fileName);
			// The buffer is sized once from available() before any byte is read, and the whole
			// file is read into it.
			byte[] input = new byte[fis.available()];
			// The loop ends at the end of the stream, or at once for an empty file: reading into its
			// zero-length buffer returns 0, never -1.
			while (fis.read(input) > 0) {
			}
			fis.close();
			// The bytes are decoded with the platform default charset, the same one write used to
			// encode them.
			content += new String(input);
		}
		catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		catch (IOException e) {
			e.printStackTrace();
		}
		// Returns "" when the file is missing or the read throws, otherwise the decoded file
		// content.
		return content;
	}

}
