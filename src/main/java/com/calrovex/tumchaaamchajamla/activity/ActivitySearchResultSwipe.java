/*
 * Shows the results of a dating profile search as a swipeable stack of cards, loading them from
 * the server one page at a time. onCreate copies the search filters from the launching intent and
 * starts GetSearchResult, which posts them with a StartIndex/EndIndex window, appends each
 * returned member to arr_result and installs a new MoviesAdapter_search over that list. When the
 * last loaded card is swiped away, onCardSwiped moves the window forward and starts another
 * GetSearchResult, guarded by the shared loading_more and lastpage flags. Each card's buttons add
 * or remove a favourite through AddRemoveFavourite, ask about chat permission through
 * ChattingAllowedTask, or keep up to two profile ids for comparison in the "verification" shared
 * preferences, which onCreateOptionsMenu reads to label the Show Compare item. Most card actions
 * run only when Constant.MembershipType is "2"; other codes show a status message.
 */
package com.calrovex.tumchaaamchajamla.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.calrovex.tumchaaamchajamla.R;
import com.calrovex.tumchaaamchajamla.classses.CircularImageView;
import com.calrovex.tumchaaamchajamla.classses.Constant;
import com.calrovex.tumchaaamchajamla.classses.DialogShow;
import com.calrovex.tumchaaamchajamla.classses.FontTextView;
import com.calrovex.tumchaaamchajamla.classses.NetworkManager;
import com.calrovex.tumchaaamchajamla.classses.SearchResult;
import com.calrovex.tumchaaamchajamla.messaging.ActivityIndividualMessage;
import com.calrovex.tumchaaamchajamla.messaging.ContactsForLanding;
import com.calrovex.tumchaaamchajamla.messaging.DatabaseHelper;
import com.squareup.picasso.Picasso;
import com.varunest.sparkbutton.SparkButton;
import com.yuyakaido.android.cardstackview.CardStackLayoutManager;
import com.yuyakaido.android.cardstackview.CardStackListener;
import com.yuyakaido.android.cardstackview.CardStackView;
import com.yuyakaido.android.cardstackview.Direction;
import com.yuyakaido.android.cardstackview.StackFrom;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered as the CardStackListener of its own layout manager in onCreate, so swipe events from
 * the card stack arrive in the on-Card callbacks below; only onCardSwiped acts on them, the others
 * just print to the log.
 */
public class ActivitySearchResultSwipe extends AppCompatActivity implements CardStackListener {


    /**
     * Search filters copied from the launching intent's extras. getStringExtra returns null for an
     * absent extra, so any of these may be null after onCreate; GetSearchResult passes each
     * through valueOrDefault, which turns null or empty into "0" for the numeric filters and ""
     * for the text ones.
     */
    String selDatingQuickSearch_AgeFrom = "";
    String selDatingQuickSearch_AgeTo = "";
    String selDatingQuickSearch_Country = "";
    String txtDatingQuickSearch_City = "";
    String hidDatingQuickSearch_CityId = "";
    String txtDatingQuickSearch_SearchByKeyword = "";
    String chkDatingQuickSearch_OnlyWithPhoto = "";
    String selDatingQuickSearch_Caste = "";
    String CityName = "";
    String currencyId = "";
    String Rangeid = "";
    private CardStackView cardStackView;
    private CardStackLayoutManager manager;
    private MoviesAdapter_search moviesAdapter;
    /**
     * First row of the page window, sent as StartIndex. It moves forward together with endIndex by
     * Constant.itemperpage in onCardSwiped, so with itemperpage 10 the window 0–10 becomes 10–20.
     */
    int startindex = 0;
    /**
     * True while a GetSearchResult request is in flight: set in its onPreExecute and cleared at
     * the end of onPostExecute on every path, so a swipe during loading cannot start a second
     * request for the next page.
     */
    boolean loading_more = false;
    /**
     * Set after a page returns fewer than Constant.itemperpage members, which stops onCardSwiped
     * from asking for more; a full page resets it to false.
     */
    boolean lastpage = false;
    /**
     * End of the page window, sent as EndIndex. It equals startindex plus Constant.itemperpage
     * except after a failed request, when onPostExecute pulls it back to startindex so the same
     * window is asked for again.
     */
    int endIndex = Constant.itemperpage;
    DialogShow dialogShow;
    /**
     * The "verification" preferences file; this activity reads the comparison keys compare_ids
     * from it, and the adapter's editor writes compare_ids and isFav to the same file.
     */
    public SharedPreferences sp;
    int listCurrentPosition = 0;
    /**
     * Total match count reported by the server in TotalRows and shown in the action bar title; an
     * empty TotalRows leaves the previous value in place.
     */
    int total_records = 0;
    SearchResult searchResult;
    /**
     * Every member loaded so far, page after page. The same list object is handed to each new
     * adapter, so favourite changes written by the adapter's tasks are seen through this field as
     * well.
     */
    ArrayList<SearchResult> arr_result = new ArrayList<>();
    /**
     * The Show Compare menu item, looked up in onCreateOptionsMenu; its title carries the number
     * of stored comparison ids, (1) or (2), and it is hidden while the list is empty.
     */
    MenuItem item_showcompare;
    /**
     * Position of the last card successfully added to favourites as a plain favourite (not a chat
     * request) by AddRemoveFavourite; -1 until that happens.
     */
    int fav_position = -1;

    @Override
    @RequiresApi(api = 17)
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchresult_swipe);
        getSupportActionBar().setTitle("Search");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // The display size is turned into dp once here; onBindViewHolder compares these dp values
        // with 780 tall by 400 wide to decide whether each card gets the enlarged layout.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int heightPixels = displayMetrics.heightPixels;
        // For example a 1080 × 2340 px screen at 480 dpi gives 360 × 780 dp, which fails the
        // height > 780 test, so such a device gets the compact single-line cards.
        screen_width = convertPixelsToDp(displayMetrics.widthPixels, ActivitySearchResultSwipe.this);
        screen_height = convertPixelsToDp(heightPixels, ActivitySearchResultSwipe.this);
        System.out.println("Screen height= " + screen_height + " width=" + screen_width);

        // Starts the window at one page, so the first request asks for rows 0 to
        // Constant.itemperpage with startindex still 0.
        endIndex = Constant.itemperpage;

        dialogShow = new DialogShow(ActivitySearchResultSwipe.this);
        // Same file the adapter's editor writes, so compare_ids saved from a card is visible here
        // when the menu is rebuilt.
        sp = getSharedPreferences("verification", Context.MODE_PRIVATE);

        // Without extras the filter fields keep their "" initial values; with extras each one is
        // overwritten, and becomes null where that particular extra is absent.
        if (getIntent().getExtras() != null) {
            selDatingQuickSearch_AgeFrom = getIntent().getStringExtra("selDatingQuickSearch_AgeFrom");
            selDatingQuickSearch_AgeTo = getIntent().getStringExtra("selDatingQuickSearch_AgeTo");
            selDatingQuickSearch_Country = getIntent().getStringExtra("selDatingQuickSearch_Country");
            txtDatingQuickSearch_City = getIntent().getStringExtra("txtDatingQuickSearch_City");
            hidDatingQuickSearch_CityId = getIntent().getStringExtra("hidDatingQuickSearch_CityId");
            txtDatingQuickSearch_SearchByKeyword = getIntent().getStringExtra("txtDatingQuickSearch_SearchByKeyword");
            chkDatingQuickSearch_OnlyWithPhoto = getIntent().getStringExtra("chkDatingQuickSearch_OnlyWithPhoto");
            selDatingQuickSearch_Caste = getIntent().getStringExtra("selDatingQuickSearch_Caste");
            currencyId = getIntent().getStringExtra("currencyId");
            Rangeid = getIntent().getStringExtra("RangeId");
            CityName = getIntent().getStringExtra("CityName");
        }

        cardStackView = findViewById(R.id.activity_main_card_stack_view);
        // The layout manager is built now with this activity as its listener, but it is configured
        // and attached to cardStackView only when the first page arrives in
        // GetSearchResult.onPostExecute.
        manager = new CardStackLayoutManager(this, this);

        network = new NetworkManager(this);
        // Looked up before the request starts because GetSearchResult.onPostExecute switches it
        // against the card stack depending on whether any results exist.
        tvnoresult = findViewById(R.id.tvnoresult);
        // The first page is requested only when a connection is reported. Otherwise a toast
        // appears and no paging follows either, because onCardSwiped needs moviesAdapter, which is
        // created only by a successful first load.
        if (network.isConnectedToInternet()) {
            new GetSearchResult().execute();
        } else {
            Toast.makeText(this, R.string.internet, Toast.LENGTH_SHORT).show();
        }


    }


    /**
     * Dragging, rewinding, cancelling and card appearance callbacks only print markers to the log;
     * paging is driven by onCardSwiped alone.
     */
    @Override
    public void onCardDragging(Direction direction, float ratio) {
        System.out.println("!!!!!!!!!!!!!!!!!  2");

    }

    /**
     * Loads the next page once the user has swiped past the last loaded card; swipes over earlier
     * cards only log.
     */
    @Override
    public void onCardSwiped(Direction direction) {
        System.out.println("!!!!!!!!!!!!!!!!!  1");
        Log.d("CardStackView", "onCardSwiped: " + direction.toString());
        Log.d("CardStackView", "topIndex: " + manager.getTopPosition());
        // moviesAdapter stays null until the first page has been parsed, so swipes before that do
        // nothing beyond logging.
        if (moviesAdapter != null) {
            System.out.println("cardStackView.getTopIndex() = " + manager.getTopPosition() + " adapter.getCount()=" + moviesAdapter.getItemCount());
            // The top position reaches the item count only after the last card is gone: with 10
            // cards at positions 0–9, the tenth swipe makes the top position 10.
            if (manager.getTopPosition() == moviesAdapter.getItemCount()) {
                Log.d("CardStackView", "Paginate: " + manager.getTopPosition());
                // loading_more blocks a second request while one is pending, and lastpage blocks
                // any request after a short page has been received.
                if (!loading_more && !lastpage) {
                    // The window moves before the membership check, for example 10–20 becomes
                    // 20–30; only membership "2" then sends the request, while codes "0", "1", "3"
                    // and "4" show their status message instead.
                    startindex = endIndex;
                    endIndex = startindex + Constant.itemperpage;
                    if (Constant.MembershipType.equals("2"))
                        new GetSearchResult().execute();
                    else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                }
            }
        }
    }

    @Override
    public void onCardRewound() {
        System.out.println("!!!!!!!!!!!!!!!!!  3");
    }

    @Override
    public void onCardCanceled() {
        System.out.println("!!!!!!!!!!!!!!!!!  4");
    }

    @Override
    public void onCardAppeared(View view, int position) {
        System.out.println("!!!!!!!!!!!!!!!!!  5");

    }


    @Override
    public void onCardDisappeared(View view, int position) {
        System.out.println("!!!!!!!!!!!!!!!!!  6");

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_showcompare, menu);
        item_showcompare = menu.findItem(R.id.item_showcompare);
        item_showcompare.setVisible(false);

        // compare_ids holds at most two ids separated by a comma, so the presence of a comma is
        // enough to tell two entries from one; an empty value leaves the item hidden.
        String compareids = sp.getString("compare_ids", "");
        if (!compareids.equalsIgnoreCase("")) {
            if (compareids.contains(",")) {
                item_showcompare.setTitle("Show Compare (2)");
            } else {
                item_showcompare.setTitle("Show Compare (1)");
            }

            item_showcompare.setVisible(true);

        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Makes onCreateOptionsMenu run again, so the Show Compare count reflects any change to
        // compare_ids made while another screen was in front.
        supportInvalidateOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up navigation closes this screen; Show Compare opens the comparison screen with no
        // extras, unlike the dialog button in the adapter, which passes the ids and flags
        // explicitly.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.item_showcompare:
                Intent intent = new Intent(ActivitySearchResultSwipe.this, ActivityCompatibilityComparisonNew.class);
                startActivity(intent);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Binds each SearchResult to a swipe card and wires the card's buttons. Its two AsyncTasks
     * share one ProgressDialog, write their results back into arr_result and call
     * notifyItemChanged so the affected card is redrawn.
     */
    class MoviesAdapter_search extends RecyclerView.Adapter<MoviesAdapter_search.MyViewHolder> {
        View itemView;

        /**
         * Favourite flag, "Yes" or "No", shared by every card; each bind overwrites it with the
         * state of the card just bound, so the compare handler recomputes it from its own card
         * before storing it.
         */
        String isFavourate;
        /**
         * The activity's arr_result list itself, since the constructor stores the reference it
         * receives rather than building a new list.
         */
        private ArrayList<SearchResult> arr_result;
        String name = "";
        public class MyViewHolder extends RecyclerView.ViewHolder {
            CircularImageView img_Profile_Contacts;
            FontTextView txt_MemberName;
            FontTextView txt_details1, txt_details2;
            FontTextView tvshortlist;
            FontTextView txt_detailscaste;
            SparkButton ivshortlist;
            CardView ll_p;

            private LinearLayout ll_chat, ll_favourite, lladdtocompare;
            private LinearLayout layout_AddToCompare;
            View view_view;

            /**
             * Looks up every card view once; the spark button and compare row are forced visible
             * here and the spark button again at bind time.
             */
            public MyViewHolder(View view) {
                super(view);
                img_Profile_Contacts = view.findViewById(R.id.img_Profile_Contacts);
                txt_MemberName = view.findViewById(R.id.txt_MemberName);
                txt_details1 = view.findViewById(R.id.txt_details1);
                txt_details2 = view.findViewById(R.id.txt_details2);
                txt_detailscaste = view.findViewById(R.id.txt_detailscaste);
                tvshortlist = view.findViewById(R.id.tvshortlist);
                ivshortlist = view.findViewById(R.id.spark_button);
                ivshortlist.setVisibility(View.VISIBLE);
                // Touch handling of the spark button is turned off; the checked state it shows is
                // set from FavouriteProfileId during binding, and taps go to the click listener
                // set in onBindViewHolder.
                ivshortlist.pressOnTouch(false);
                layout_AddToCompare = view.findViewById(R.id.layout_AddToCompare);
                lladdtocompare = view.findViewById(R.id.lladdtocompare);
                lladdtocompare.setVisibility(View.VISIBLE);

                ll_chat = view.findViewById(R.id.ll_chat);
                ll_favourite = view.findViewById(R.id.ll_favourite);
                view_view = view.findViewById(R.id.view_view);
                ll_p = view.findViewById(R.id.ll_p);
            }
        }

        /**
         * Adapter-level ShowFavourite value, set to "0" when a favourite tap starts and to "1"
         * just before a request is sent.
         */
        String str_ShowFavourite = "";

        /**
         * Returning the position makes every card a distinct view type, so a pooled holder can
         * only be reused for the same position it was bound to, never for a different card.
         */
        @Override
        public int getItemViewType(final int position) {
            return position;
        }

        /**
         * One non-cancelable dialog shared by ChattingAllowedTask and AddRemoveFavourite; each
         * task shows it in onPreExecute and closes it at the end of onPostExecute.
         */
        ProgressDialog progressDialog;
        Context context;

        public MoviesAdapter_search(Context context, ArrayList<SearchResult> arr_result) {
            this.arr_result = arr_result;
            progressDialog = new ProgressDialog(context);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Please wait..");
            this.context = context;
            // The editor writes the same "verification" file that the activity's sp reads, so a
            // compare list saved from a card is picked up by onCreateOptionsMenu.
            editor = getSharedPreferences("verification", MODE_PRIVATE).edit();

        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflates a new card layout for each view type; the last inflated view is also kept
            // in the itemView field.
            itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_searchresult_swipe, parent, false);
            MyViewHolder vh = new MyViewHolder(itemView);
            return new MyViewHolder(itemView);
        }

        /**
         * Working copies of the comparison ids and their favourite flags. They are fields because
         * the Show Compare dialog button reads them after the click handler has returned.
         */
        String firststring = "";
        String firststring_fav = "";
        SharedPreferences.Editor editor;

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {
            // Screens larger than 780 dp tall and 400 dp wide get a 300 dp square photo and larger
            // text; smaller ones clamp the name and each detail line to a single line instead.
            if ((screen_height > 780) && (screen_width > 400)) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.img_Profile_Contacts.getLayoutParams();
                // At 420 dpi, 300 dp becomes 300 × 2.625 = 787.5, truncated to 787 px for both
                // width and height.
                lp.width = (int) convertDpToPixel(300, ActivitySearchResultSwipe.this);
                lp.height = (int) convertDpToPixel(300, ActivitySearchResultSwipe.this);

                holder.img_Profile_Contacts.setLayoutParams(lp);
                holder.txt_MemberName.setTextSize(22);
                holder.txt_details1.setTextSize(19);
                holder.txt_details2.setTextSize(19);
                holder.txt_detailscaste.setTextSize(19);
            } else {
                holder.txt_MemberName.setSingleLine();
                holder.txt_MemberName.setMaxLines(1);
                holder.txt_details1.setSingleLine();
                holder.txt_details1.setMaxLines(1);
                holder.txt_details2.setSingleLine();
                holder.txt_details2.setMaxLines(1);
                holder.txt_detailscaste.setSingleLine();
                holder.txt_detailscaste.setMaxLines(1);

            }

            holder.ivshortlist.pressOnTouch(false);
            holder.ivshortlist.setVisibility(View.VISIBLE);

            // Tapping the spark button toggles the favourite after a confirmation dialog; the
            // card's state is read from FavouriteProfileId, where an empty value means not a
            // favourite.
            holder.ivshortlist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        str_ShowFavourite = "0";
                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    str_ShowFavourite = "1";
                                    dialog.dismiss();
                                    // Adding sends IsAddFavourite "1" with an empty option, so
                                    // success shows "Added to favourite" rather than the request
                                    // message and records fav_position.
                                    new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "").execute();
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure you to remove this profile form My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    str_ShowFavourite = "1";
                                    dialog.dismiss();
                                    // Removal sends IsAddFavourite "0"; on success
                                    // AddRemoveFavourite clears FavouriteProfileId and rebinds the
                                    // card so the button unchecks.
                                    new AddRemoveFavourite(position, "0", arr_result.get(position).getProfileId(), str_ShowFavourite, "").execute();

                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else if (Constant.MembershipType.equals("0")) {
                        // Non-paying members get the message from a DialogShow built on the
                        // adapter's context; the other status codes reuse the activity's
                        // dialogShow.
                        DialogShow dialogShow = new DialogShow(context);
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                    } else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                }
            });


            // Tapping anywhere on the card opens the full profile for membership "2", passing only
            // the ProfileId.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        Intent intent = new Intent(ActivitySearchResultSwipe.this, ActivityChoiceProfile.class);
                        intent.putExtra("ProfileId", arr_result.get(position).getProfileId());

                        startActivity(intent);

                    } else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                }
            });
            // The real name is shown only when the viewer's membership is "2" and the profile's
            // DatingProfileStatus is "2", in the form "First Last (serial)"; in every other case
            // only the serial number is shown.
            if (Constant.MembershipType.equals("2")) {
                if (arr_result.get(position).getDatingProfileStatus().equalsIgnoreCase("2")) {
                    name = arr_result.get(position).getFirstName() + " " +
                            arr_result.get(position).getLastName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                } else {
                    name = arr_result.get(position).getProfileSerialNumber();
                }
            } else {
                name = arr_result.get(position).getProfileSerialNumber();
            }

            holder.txt_MemberName.setText(name);
            // details joins age, height and profession, for example "28 yrs, 5'7'' - Teacher";
            // each part is left out when its source is empty.
            String details = "";
            // All three birth parts must be non-empty and non-zero before parsing, since
            // Integer.parseInt throws on an empty string and getDateDifference returns "" for any
            // zero part.
            if ((!arr_result.get(position).getBirthDay().equalsIgnoreCase("")) && (!arr_result.get(position).getBirthDay().equalsIgnoreCase("0"))) {
                if ((!arr_result.get(position).getBirthMonth().equalsIgnoreCase("")) && (!arr_result.get(position).getBirthMonth().equalsIgnoreCase("0"))) {
                    if ((!arr_result.get(position).getBirthYear().equalsIgnoreCase("")) && (!arr_result.get(position).getBirthYear().equalsIgnoreCase("0"))) {
                        details = getDateDifference(Integer.parseInt(arr_result.get(position).getBirthYear().toString()),
                                Integer.parseInt(arr_result.get(position).getBirthMonth().toString()),
                                Integer.parseInt(arr_result.get(position).getBirthDay()));
                    }
                }
            }
            if ((!arr_result.get(position).getHeight().equalsIgnoreCase("")) && (!arr_result.get(position).getHeight().equalsIgnoreCase("0"))) {
                if (!details.equalsIgnoreCase(""))
                    details = details + ", ";
                // Height is parsed as a whole number of inches and shown as feet and inches,
                // joined to the age with ", ".
                details = details + inchesIntoFeet(Integer.parseInt(arr_result.get(position).getHeight().toString()));
            }


            // Profession follows the earlier details after " - ", or stands alone when age and
            // height are both missing.
            if (!arr_result.get(position).getProfession().equalsIgnoreCase("")) {
                if (details.equals(""))
                    details = arr_result.get(position).getProfession().toString();
                else
                    details = details + " - " + arr_result.get(position).getProfession().toString();
            }
            // The trimmed text is shown, and the line is hidden entirely when nothing was
            // collected.
            if (!details.equalsIgnoreCase("")) {
                holder.txt_details1.setText(details.trim());
                holder.txt_details1.setVisibility(View.VISIBLE);
            } else
                holder.txt_details1.setVisibility(View.GONE);

            // Builds "City, State, Country" from whichever parts are non-empty, so an empty city
            // gives "State, Country"; the location line is set even when the result is empty.
            String location = "";
            if (!arr_result.get(position).getCityName().equalsIgnoreCase("")) {
                location = arr_result.get(position).getCityName().toString();
            }
            if (!arr_result.get(position).getStateName().equalsIgnoreCase("")) {
                if (!location.equalsIgnoreCase(""))
                    location = location + ", ";
                location = location + arr_result.get(position).getStateName();
            }
            if (!arr_result.get(position).getCountryName().equalsIgnoreCase("")) {
                if (!location.equalsIgnoreCase(""))
                    location = location + ", ";
                location = location + arr_result.get(position).getCountryName();
            }


            holder.txt_details2.setText(location);
            // The photo is requested only when ThumbImage is non-empty; Picasso shows profile_pic
            // while loading and when the load fails.
            if (!arr_result.get(position).getThumbImage().equalsIgnoreCase("")) {
                String str_imglink = arr_result.get(position).getThumbImage().toString();
                // ThumbImage already ends in "?" plus ProfilePhotoUpdatedOn from parsing, so a
                // changed photo timestamp produces a different URL and Picasso does not reuse the
                // image cached for the old one.
                String url = Constant.ImageURL + str_imglink;
                try {
                    Picasso.with(context).
                            load(url).
                            centerCrop().
                            fit().
                            placeholder(ContextCompat.getDrawable(context,
                                    R.drawable.profile_pic)).
                            error(ContextCompat.getDrawable(context,
                                    R.drawable.profile_pic))
                            .centerCrop().
                            fit().
                            into(holder.img_Profile_Contacts);
                } catch (Exception e) {
                    System.out.println("Picasso error " + e);
                }
            }
            // Caste and SubCasteNameOther are joined with ", " further down; the favourite state
            // is applied in between.
            String caste = arr_result.get(position).getCasteName().toString();
            System.out.println("position= " + position + "  profileid=" + arr_result.get(position).getFavouriteProfileId());
            // The spark button mirrors FavouriteProfileId: empty means unchecked, otherwise it is
            // checked and its animation played.
            if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                holder.ivshortlist.setChecked(false);
                isFavourate = "No";
            } else {
                isFavourate = "Yes";
                holder.ivshortlist.setChecked(true);
                holder.ivshortlist.playAnimation();
            }
            if (!arr_result.get(position).getSubCasteNameOther().equalsIgnoreCase("")) {
                if (caste.equalsIgnoreCase(""))
                    caste = arr_result.get(position).getSubCasteNameOther().toString();
                else
                    caste += ", " + arr_result.get(position).getSubCasteNameOther().toString();
            }
            // The caste line is made visible only when there is text to show.
            if (!caste.equalsIgnoreCase("")) {
                holder.txt_detailscaste.setText(caste);
                holder.txt_detailscaste.setVisibility(View.VISIBLE);
            }

            // Adds this card's profile to the two-slot comparison list kept in preferences, then
            // updates the menu counter and offers to open the comparison.
            holder.lladdtocompare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        System.out.println("isFav_res= " + isFavourate);
                        // isFavourate is shared by all cards and holds the state of the last bound
                        // card, so it is recomputed from this card before being stored.
                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase(""))
                            isFavourate = "No";
                        else
                            isFavourate = "Yes";
                        System.out.println("isFav_res= " + isFavourate);
                        String compareids = sp.getString("compare_ids", "");
                        String isFav = sp.getString("isFav", "");

                        // Cleared on every tap so values left from an earlier tap don't carry into
                        // this one.
                        firststring = "";
                        firststring_fav = "";
                        // compare_ids and isFav are parallel comma lists that hold at most two
                        // entries; isFav stays empty when another screen filled compare_ids.
                        // When two ids are stored only the second is kept,
                        // so adding a third drops the oldest: "A,B" plus C is saved as "B,C".
                        if (compareids.contains(",")) {
                            String[] str_ar = compareids.split(",");
                            firststring = str_ar[1];

                            String[] str_ar_fav = isFav.split(",");
                            // isFav can hold fewer entries than compare_ids, so the kept flag
                            // falls back to "" when there is no second one.
                            firststring_fav = str_ar_fav.length > 1 ? str_ar_fav[1] : "";
                        } else {
                            if (!compareids.equalsIgnoreCase("")) {
                                firststring = compareids;
                                firststring_fav = isFav;
                            }
                        }

                        // With no kept entry this card's id becomes the only entry, so "" becomes
                        // "A" with this card's flag.
                        if (firststring.equalsIgnoreCase("")) {
                            if (!firststring.contains(arr_result.get(position).getProfileId())) {
                                firststring = arr_result.get(position).getProfileId();
                                firststring_fav = isFavourate;
                                editor.putString("compare_ids", firststring);
                                editor.putString("isFav", firststring_fav);
                                editor.commit();
                            } else {
                                firststring = compareids;
                                firststring_fav = isFav;
                            }

                        } else {
                            // A different id is appended after the kept one: stored "A,B" and a
                            // tap on A gives "B,A". Tapping the kept id itself saves nothing, so
                            // stored "A,B" and a tap on B leave "A,B".
                            if (!firststring.equals(arr_result.get(position).getProfileId())) {
                                firststring = firststring + "," + arr_result.get(position).getProfileId();
                                firststring_fav = firststring_fav + "," + isFavourate;
                                editor.putString("compare_ids", firststring);
                                editor.putString("isFav", firststring_fav);
                                editor.commit();
                            } else {
                                // The saved values are restored into the working copies so the
                                // menu and dialog reflect what is actually stored.
                                firststring = compareids;
                                firststring_fav = isFav;
                            }
                        }


                        // The menu count follows the list just worked out: a comma means two
                        // entries, otherwise one.
                        if (!firststring.equalsIgnoreCase("")) {
                            if (firststring.contains(",")) {
                                item_showcompare.setTitle("Show Compare (2)");
                            } else {
                                item_showcompare.setTitle("Show Compare (1)");
                            }
                            item_showcompare.setVisible(true);

                        } else {
                            item_showcompare.setVisible(false);
                        }
                        // The confirmation dialog appears even when the id was already in the list
                        // and nothing was saved.
                        AlertDialog.Builder builder = new AlertDialog.Builder(context);

                        builder.setTitle("Added to Compare ");
                        builder.setMessage(" Selected profile added to compare list.\n(You can compare your profile with upto 2 other profiles at a time.) ")
                                .setCancelable(true)
                                .setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("Show Compare", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // With two ids both are passed with their flags; with one
                                        // id the second is sent as "0" and its flag as the text
                                        // "null".
                                        if (firststring.contains(",")) {
                                            String[] str_ar = firststring.split(",");
                                            String[] str_ar_fav = firststring_fav.split(",");
                                            Intent intent;
                                            intent = new Intent(ActivitySearchResultSwipe.this, ActivityCompatibilityComparisonNew.class);
                                            intent.putExtra("CompareProfileId1", str_ar[0].toString());
                                            intent.putExtra("CompareProfileId2", str_ar[1].toString());
                                            intent.putExtra("Is_fav_CompareProfileId1", str_ar_fav[0].toString());
                                            intent.putExtra("Is_fav_CompareProfileId2", str_ar_fav.length > 1 ? str_ar_fav[1] : "");
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(ActivitySearchResultSwipe.this, ActivityCompatibilityComparisonNew.class);
                                            intent.putExtra("CompareProfileId1", firststring);
                                            intent.putExtra("CompareProfileId2", "0");
                                            intent.putExtra("Is_fav_CompareProfileId1", firststring_fav);
                                            intent.putExtra("Is_fav_CompareProfileId2", "null");
                                            startActivity(intent);
                                        }
                                        System.out.println("compareids== " + firststring);
                                        System.out.println("compare_fav== " + firststring_fav);
                                    }
                                });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");


                }
            });


            // Chat first asks the server whether chatting is allowed; the name used in its dialogs
            // is "ProfileName (serial)".
            holder.ll_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (Constant.MembershipType.equals("2")) {
                        String str_name = arr_result.get(position).getProfileName() + " (" + arr_result.get(position).getProfileSerialNumber() + ")";
                        new ChattingAllowedTask(arr_result.get(position).getProfileId(),
                                arr_result.get(position).getThumbImage(), str_name, position).execute();
                    } else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                }
            });

            // Same add-or-remove favourite flow as the spark button, started from the favourite
            // row of the card.
            holder.ll_favourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (Constant.MembershipType.equals("2")) {
                        str_ShowFavourite = "0";
                        if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Do you want to add this profile to My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    str_ShowFavourite = "1";
                                    dialog.dismiss();
                                    new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "").execute();
                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();

                        } else {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setMessage("Are you sure you to remove this profile form My Choice?");
                            builder.setTitle("Alert");

                            builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    str_ShowFavourite = "1";
                                    dialog.dismiss();
                                    new AddRemoveFavourite(position, "0", arr_result.get(position).getProfileId(), str_ShowFavourite, "").execute();

                                }
                            });

                            builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });

                            AlertDialog dialog = builder.create();
                            dialog.show();
                        }
                    } else if (Constant.MembershipType.equals("0")) {
                        DialogShow dialogShow = new DialogShow(context);
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");

                    } else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("0"))
                        dialogShow.CustomeDialogShow("You should be a paid member to access this option.");
                    else if (Constant.MembershipType.equals("1"))
                        dialogShow.CustomeDialogShow("Your profile is Under Screening.");
                    else if (Constant.MembershipType.equals("3"))
                        dialogShow.CustomeDialogShow("Your profile is Deactivated.");
                    else if (Constant.MembershipType.equals("4"))
                        dialogShow.CustomeDialogShow("Your profile is Expired.");
                }
            });


        }

        @Override
        public int getItemCount() {
            return arr_result.size();
        }

        /**
         * Converts inches to feet and inches with integer division and remainder, so 67 gives 5
         * feet and 7 inches, returned as "5'7''".
         */
        String inchesIntoFeet(int intInches) {
            //finding the no of foot in the given inches along with remaining inches
            double cm_diff = 2.5d;
            String d = intInches * cm_diff + "";
            int feet = 0, inches = 0;
            String strfeet = "", strinches = "";
            feet = (int) Math.floor(intInches / 12);
            inches = intInches % 12;
            strfeet = feet + "";
            if (strfeet.contains(".")) {
                strfeet = strfeet.substring(0, strfeet.indexOf("."));
            }
            if (d.contains(".")) {
                d = d.substring(0, d.indexOf("."));
            }
            strinches = feet + "'" + inches + "''";
            return strinches;
        }

        /**
         * Turns a birth date into whole years as "N yrs". Calendar months are 0-based, hence month
         * - 1, and the time of day stays at now. Elapsed days are divided by 365, so 10,000 days
         * gives 27 yrs. Any zero part returns "".
         */
        public String getDateDifference(int year, int month, int day) {
            String str_date = "";


            if (year != 0 && month != 0 && day != 0) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DAY_OF_MONTH, day);
                cal.set(Calendar.MONTH, month - 1);
                cal.set(Calendar.YEAR, year);

                long cal_date = cal.getTimeInMillis();
                long now = Calendar.getInstance().getTimeInMillis();
                long Days = (now - cal_date) / (24 * 60 * 60 * 1000);
                long Years = Days / 365;

                // Months is worked out from the leftover days but only printed; the returned text
                // carries years alone.
                long remaining_days = Days % 365;
                long Months = remaining_days / 30;

                if (Months == 12 && remaining_days < 365) {
                    Months = 11;
                }
                System.out.println("Years=" + Years);
                System.out.println("Months=" + Months);

                str_date = "" + Years + " yrs";
            }

            return str_date;
        }

        /**
         * Asks the server whether the user may chat with a profile, then either opens the chat,
         * offers to send a request, or reports a pending request, depending on IsChatingAllowed
         * and whether FavouriteProfileId is set.
         */
        class ChattingAllowedTask extends AsyncTask<Void, Void, Void> {

            JSONObject jsonObject;
            JSONArray jsonArray;
            String getStatus = "";
            JSONObject data = null;
            String ProfileToViewProfileId = "";
            int position = 0;
            String str_imglink = "", str_name = "";

            ChattingAllowedTask(String profileid, String str_imglink, String str_name, int position) {
                this.ProfileToViewProfileId = profileid;
                this.str_imglink = str_imglink;
                this.str_name = str_name;
                this.position = position;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // Shares the adapter's dialog, which onPostExecute cancels on every path.
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String url = Constant.newUrl;
                String urlParameters;

                // Form body naming the profile to chat with in ChatWithProfileId, with the same
                // WSParam and DeviceId fields as the other requests.
                urlParameters = "Action=ischatingallowed&" +
                        "WSParam=" + Constant.WsParam + "&" +
                        "DeviceId=" + Constant.device_id + "&" +
                        "ChatWithProfileId=" + ProfileToViewProfileId;
                System.out.println("url params =" + urlParameters);
                try {
                    URL obj = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                    con.setRequestMethod("POST");
                    con.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                    wr.writeBytes(urlParameters);
                    wr.flush();
                    wr.close();

                    int responseCode = con.getResponseCode();

                    // Only a 200 response is parsed. Any other code toasts "Error" on the UI
                    // thread, and both that case and any exception leave getStatus at "", which
                    // onPostExecute reports as "Something went wrong".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //Success
                        InputStream inputStream = con.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                        StringBuilder sb = new StringBuilder();
                        String line;

                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line);
                        }
                        bufferedReader.close();
                        String jsonString = sb.toString();

                        System.out.println("jsonString getdatingpublishedprofilecontactdata ==" + jsonString);


                        jsonObject = new JSONObject(jsonString);

                        getStatus = jsonObject.getString("status");
                    } else {
                        // Toasts must be shown on the UI thread
                        ActivitySearchResultSwipe.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "Error", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    con.disconnect();
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (getStatus != null) {
                    if (getStatus.equalsIgnoreCase("true")) {
                        try {

                            // Four outcomes: allowed and favourite opens the chat; allowed but not
                            // favourite, or not allowed and not favourite, offer to send a
                            // request; not allowed but favourite shows that the request is still
                            // pending.
                            String str_ischatallowed = jsonObject.getString("IsChatingAllowed");
                            if (str_ischatallowed.equalsIgnoreCase("true")) {
                                if (!arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                                    DatabaseHelper databaseHelper = new DatabaseHelper(context);

                                    ContactsForLanding contactsForLanding = new ContactsForLanding(ProfileToViewProfileId,
                                            str_imglink, str_name, "", "", "", "");
                                    // The contact's entity id names a per-contact table, which is
                                    // created before the chat screen is opened.
                                    String uniqueTable = contactsForLanding.getEntityId();
                                    databaseHelper.Create_IndividualTable(uniqueTable);

                                    SQLiteDatabase db = databaseHelper.getWritableDatabase();
                                    {
                                        // Lists every table name from sqlite_master to the log;
                                        // nothing read here is used afterwards.
                                        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
                                        if (c.moveToFirst()) {
                                            while (!c.isAfterLast()) {
                                                System.out.println("able Name=> " + c.getString(0));
                                                c.moveToNext();
                                            }
                                        }
                                        c.close();

                                    }
                                    // context is the ActivitySearchResultSwipe handed to the
                                    // adapter constructor, so the casts to AppCompatActivity below
                                    // hold.
                                    Intent intent = new Intent(context, ActivityIndividualMessage.class);
                                    intent.putExtra("MyChats", contactsForLanding);
                                    intent.putExtra("UnReadCount", "0");
                                    intent.putExtra("showpin", "false");
                                    ((AppCompatActivity) context).startActivity(intent);
                                    ((AppCompatActivity) context).overridePendingTransition(R.anim.anim_nitin_right_in, R.anim.anim_nitin_right_out);
                                } else {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("To chat with this profile, send request now.");
                                    builder.setTitle("Chat with " + str_name);
                                    // Send Request reuses AddRemoveFavourite with option
                                    // "Request": success stores the profile id in
                                    // FavouriteProfileId, so a later chat tap that is still not
                                    // allowed shows the pending message instead of this offer.
                                    builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            dialogInterface.dismiss();
                                            str_ShowFavourite = "1";
                                            dialogInterface.dismiss();
                                            new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "Request").execute();


                                        }
                                    });


                                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                }
                            } else {
                                if (arr_result.get(position).getFavouriteProfileId().equalsIgnoreCase("")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                    builder.setMessage("To chat with this profile, send request now.");
                                    builder.setTitle("Chat with " + str_name);

                                    builder.setNegativeButton("Send Request", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            dialogInterface.dismiss();
                                            str_ShowFavourite = "1";
                                            dialogInterface.dismiss();
                                            new AddRemoveFavourite(position, "1", arr_result.get(position).getProfileId(), str_ShowFavourite, "Request").execute();


                                        }
                                    });


                                    builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            dialogInterface.dismiss();
                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                } else {
                                    if (!str_ischatallowed.equalsIgnoreCase("true")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setMessage("Your request is yet to be accepted by " + str_name);
                                        builder.setTitle("Pending Requests ");
                                        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        });

                                        AlertDialog alert = builder.create();
                                        alert.show();
                                    }
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Reached when the status is anything other than "true", including the ""
                        // left by a failed request.
                        Toast.makeText(context, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }
                }

                // The shared dialog is closed on every path, including failures.
                progressDialog.cancel();
            }

        }

        /**
         * Adds or removes a favourite on the server and, on success, updates FavouriteProfileId of
         * the card at position and rebinds it.
         */
        public class AddRemoveFavourite extends AsyncTask<Void, Void, Void> {

            JSONObject jsonObject;
            JSONArray jsonArray;
            String getStatus = "";
            JSONObject data = null;

            String str_isAddToFavourite = "0";
            String ProfileToViewProfileId = "0";
            /**
             * This task's own ShowFavourite value, taken from the constructor; it hides the
             * adapter field of the same name inside the task.
             */
            String str_ShowFavourite = "0";
            int position = 0;
            /**
             * "Request" when started from the chat flow, "" for a plain favourite toggle; it only
             * changes the toast and whether fav_position is recorded.
             */
            String option = "";

            AddRemoveFavourite(int position, String str_isAddToFavourite, String profileid, String str_ShowFavourite, String option) {
                this.position = position;
                this.str_isAddToFavourite = str_isAddToFavourite;
                this.ProfileToViewProfileId = profileid;
                this.str_ShowFavourite = str_ShowFavourite;
                this.option = option;
            }

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                progressDialog.show();
            }

            @Override
            protected Void doInBackground(Void... voids) {

                String url = Constant.newUrl;
                String urlParameters;

                // Form body; IsAddFavourite is "1" to add and "0" to remove, and
                // FavouriteProfileId names the profile concerned.
                urlParameters = "Action=AddRemoveFavourite&" +
                        "WSParam=" + Constant.WsParam + "&" +
                        "DeviceId=" + Constant.device_id + "&" +
                        "IsAddFavourite=" + str_isAddToFavourite + "&" +
                        "FavouriteProfileId=" + ProfileToViewProfileId + "&" +
                        "ShowFavourite=" + str_ShowFavourite;
                System.out.println("jsonString update ==  " + urlParameters);

                try {
                    URL obj = new URL(url);
                    HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                    con.setRequestMethod("POST");
                    con.setDoInput(true);
                    con.setDoOutput(true);
                    DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                    wr.writeBytes(urlParameters);
                    wr.flush();
                    wr.close();

                    int responseCode = con.getResponseCode();

                    // A non-200 response leaves getStatus at "", so onPostExecute shows no message
                    // and only closes the dialog; I/O or JSON errors set it to null, which shows
                    // "Something went wrong.".
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        //Success
                        InputStream inputStream = con.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                        StringBuilder sb = new StringBuilder();
                        String line;

                        while ((line = bufferedReader.readLine()) != null) {
                            sb.append(line);
                        }
                        bufferedReader.close();
                        String jsonString = sb.toString();
                        System.out.println("jsonString update ==" + jsonString);

                        jsonObject = new JSONObject(jsonString);
                        getStatus = jsonObject.getString("status");
                    }
                    con.disconnect();
                } catch (IOException e) {
                    getStatus = null;
                    e.printStackTrace();
                } catch (JSONException e) {
                    getStatus = null;
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                if (getStatus != null) {
                    try {
                        {
                            if (getStatus.equalsIgnoreCase("true")) {
                                // A request and a plain add both store the profile id in
                                // FavouriteProfileId; only the toast and fav_position differ
                                // between them.
                                if (str_isAddToFavourite.equalsIgnoreCase("1")) {
                                    if (option.equalsIgnoreCase("Request")) {
                                        Toast.makeText(context, "Request has been sent successfully", Toast.LENGTH_SHORT).show();
                                    } else {
                                        fav_position = position;
                                        Toast.makeText(context, "Added to favourite", Toast.LENGTH_SHORT).show();
                                    }
                                    arr_result.get(position).setFavouriteProfileId(ProfileToViewProfileId);
                                    // notifyItemChanged rebinds this card, so the spark button and
                                    // later chat taps see the new favourite state.
                                    notifyItemChanged(position);


                                } else {
                                    Toast.makeText(context, "Removed from favourite", Toast.LENGTH_SHORT).show();
                                    arr_result.get(position).setFavouriteProfileId("");
                                    notifyItemChanged(position);
                                }

                            }

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(context, "Something went wrong.", Toast.LENGTH_SHORT).show();
                }
                // Dismissed on every path, after any toast and card update.
                progressDialog.dismiss();
            }
        }

    }

    /**
     * Fetches one page of search results for the current startindex to endIndex window, appends
     * the members to arr_result and rebuilds the card stack over all loaded members.
     */
    private class GetSearchResult extends AsyncTask<Void, Void, Void> {


        ProgressDialog progressDialog;
        JSONObject jsonObject;
        String getStatus = "";

        public GetSearchResult() {

        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Set before the request goes out so onCardSwiped cannot start another page while this
            // one is loading.
            loading_more = true;
            // A fresh dialog for each request, separate from the one shared by the adapter's
            // tasks.
            progressDialog = new ProgressDialog(ActivitySearchResultSwipe.this);
            progressDialog.setMessage("Please wait..");
            progressDialog.setCancelable(false);
            if (!progressDialog.isShowing())
                progressDialog.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Numeric filters fall back to "0" and text ones to "" through valueOrDefault, and the
            // three free-text values are URL-encoded, so "New York" becomes "New+York".
            String url;
            String urlParameters;
            url = Constant.newUrl;
            // The body is posted as form fields joined with "&". StartIndex and EndIndex come from
            // the current page window, and the filters from the intent extras.
            urlParameters = "Action=CurrentOnline&" +
                    "WSParam=" + Constant.WsParam + "&" +
                    "DeviceId=" + Constant.device_id + "&" +
                    "StartIndex=" + startindex + "&" +
                    "EndIndex=" + endIndex + "&" +
                    "selDatingQuickSearch_AgeFrom=" + valueOrDefault(selDatingQuickSearch_AgeFrom, "0") + "&" +
                    "selDatingQuickSearch_AgeTo=" + valueOrDefault(selDatingQuickSearch_AgeTo, "0") + "&" +
                    "selDatingQuickSearch_Country=" + valueOrDefault(selDatingQuickSearch_Country, "0") + "&" +
                    "txtDatingQuickSearch_City=" + encode(valueOrDefault(txtDatingQuickSearch_City, "")) + "&" +
                    "hidDatingQuickSearch_CityId=" + valueOrDefault(hidDatingQuickSearch_CityId, "") + "&" +
                    "txtDatingQuickSearch_SearchByKeyword=" + encode(valueOrDefault(txtDatingQuickSearch_SearchByKeyword, "")) + "&" +
                    "chkDatingQuickSearch_OnlyWithPhoto=" + valueOrDefault(chkDatingQuickSearch_OnlyWithPhoto, "0") + "&" +
                    "selDatingQuickSearch_Caste=" + valueOrDefault(selDatingQuickSearch_Caste, "0") + "&" +
                    "CityName=" + encode(valueOrDefault(CityName, "")) + "&" +
                    "SearchCurrencyId=" + valueOrDefault(currencyId, "0") + "&" +
                    "SearchCurrencyRangeId=" + valueOrDefault(Rangeid, "0") + "&" +
                    "OrderBy=1";
            System.out.println("Action quicksearch UrlParameters=== " + urlParameters);

            try {
                URL obj = new URL(url);
                HttpURLConnection con = (HttpURLConnection) obj.openConnection();
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                DataOutputStream wr = new DataOutputStream(con.getOutputStream());
                wr.writeBytes(urlParameters);
                wr.flush();
                wr.close();

                int responseCode = con.getResponseCode();

                // Only a 200 response is parsed; otherwise getStatus stays "" and onPostExecute
                // takes the failure branch.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    //Success
                    InputStream inputStream = con.getInputStream();
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));

                    StringBuilder sb = new StringBuilder();
                    String line;

                    while ((line = bufferedReader.readLine()) != null) {
                        sb.append(line);
                    }
                    bufferedReader.close();
                    String jsonString = sb.toString();


                    jsonObject = new JSONObject(jsonString);
                    System.out.println("quicksearch ===" + jsonString);
                    getStatus = jsonObject.getString("status");
                    System.out.println("getStatus quicksearch===" + getStatus);
                }
                con.disconnect();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // getStatus is still "" after any failed request, and that does not equal "true".
            if (getStatus.equals("true")) {
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                try {
                    JSONObject data = jsonObject.getJSONObject("data");
                    String totalrows = data.getString("TotalRows");

                    // An empty TotalRows leaves the previous total, which starts at 0.
                    if (!totalrows.equalsIgnoreCase("")) {
                        total_records = Integer.parseInt(totalrows);
                    }

                    JSONArray jsonArray = data.getJSONArray("DtMembers");
                    System.out.println("jsonArray length= " + jsonArray.length());
                    // A page shorter than Constant.itemperpage is the last, such as 7 members with
                    // itemperpage 10; an exactly full page leaves paging on, so one more request
                    // may come back empty.
                    if (jsonArray.length() < Constant.itemperpage)
                        lastpage = true;
                    else lastpage = false;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        String ProfileSerialNumber = object.getString("ProfileSerialNumber");

                        String ProfileId = object.getString("ProfileId");
                        String BirthYear = object.getString("BirthYear");
                        String BirthMonth = object.getString("BirthMonth");
                        String BirthDay = object.getString("BirthDay");
                        String CountryID = object.getString("CountryID");
                        String ProfileName = object.getString("ProfileName");
                        String CountryName = object.getString("CountryName");
                        String CityID = object.getString("CityID");
                        String CityName = object.getString("CityName");
                        String StateID = object.getString("StateID");
                        String StateName = object.getString("StateName");
                        String HeadLine = object.getString("HeadLine");
                        String ThumbImage = object.getString("ThumbImage");
                        String SecondaryEmail1 = object.getString("SecondaryEmail1");
                        String PhoneNumber = object.getString("PhoneNumber");
                        String MobilePhoneNumber = object.getString("MobilePhoneNumber");
                        String DatingProfileStatus = object.getString("DatingProfileStatus");
                        String Height = object.getString("Height");
                        String Community = object.getString("Community");
                        String DatingPhotoSMServerId = object.getString("DatingPhotoSMServerId");
                        String DatingPhotoSMObjectId = object.getString("DatingPhotoSMObjectId");
                        String PhotoViewAllowed = object.getString("PhotoViewAllowed");
                        String CasteName = object.getString("CasteName");
                        String SubCasteNameOther = object.getString("SubCasteNameOther");
                        String Profession = object.getString("Profession");
                        String FavouriteProfileId = object.getString("FavouriteProfileId");
                        String FirstName = object.getString("FirstName");
                        String LastName = object.getString("LastName");

                        // The photo path gets "?" and ProfilePhotoUpdatedOn appended, which
                        // changes the image URL whenever the photo timestamp changes; an empty
                        // path stays empty so no image is requested for that card.
                        ThumbImage = ThumbImage.equals("") ? "" : ThumbImage + "?" + object.getString("ProfilePhotoUpdatedOn");
                        searchResult = new SearchResult(ProfileSerialNumber, ProfileId, BirthYear, BirthMonth, BirthDay, CountryID, ProfileName,
                                CountryName, CityID, CityName, StateID, StateName, HeadLine, ThumbImage, SecondaryEmail1, PhoneNumber,
                                MobilePhoneNumber, DatingProfileStatus, Height, Community, DatingPhotoSMServerId, DatingPhotoSMObjectId, PhotoViewAllowed,
                                CasteName, SubCasteNameOther, Profession, FavouriteProfileId, "", "", "", FirstName, LastName);
                        // New members are appended after those from earlier pages, so card
                        // positions of already loaded members do not change.
                        arr_result.add(searchResult);

                    }
                    //Swipablity of CARD VIEW
                    manager.setStackFrom(StackFrom.Top);
                    // Three cards are visible, each offset by 8 and scaled by 0.95 from the one
                    // above, with a swipe threshold of 0.3, horizontal swipe directions and a tilt
                    // of up to 20 degrees.
                    manager.setVisibleCount(3);
                    manager.setTranslationInterval(8.0f);
                    manager.setScaleInterval(0.95f);
                    manager.setSwipeThreshold(0.3f);
                    manager.setMaxDegree(20.0f);
                    manager.setDirections(Direction.HORIZONTAL);
                    manager.setCanScrollHorizontal(true);
                    manager.setCanScrollVertical(true);
                    // The manager and a new adapter over the whole accumulated list are installed
                    // after every successful page, not only the first.
                    cardStackView.setLayoutManager(manager);
                    moviesAdapter = new MoviesAdapter_search(ActivitySearchResultSwipe.this, arr_result);
                    cardStackView.setAdapter(moviesAdapter);
                    // Cleared here and again after the branch, so even a JSON error while parsing
                    // this page does not leave paging blocked.
                    loading_more = false;
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else {
                // A failed request for 10–20 sets endIndex back to 10, so the next paging swipe
                // computes 10–20 again.
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
                // The failed page is asked for again on the next paging swipe.
                endIndex = startindex;
            }
            // With nothing loaded, including a failed first page, the card stack is hidden and the
            // no-result text shown.
            if (arr_result.size() > 0) {
                cardStackView.setVisibility(View.VISIBLE);
                tvnoresult.setVisibility(View.GONE);
            } else {
                cardStackView.setVisibility(View.GONE);
                tvnoresult.setVisibility(View.VISIBLE);
            }

            // The title shows the server's total, not the number of cards loaded so far.
            getSupportActionBar().setTitle("Search (" + total_records + ")");
            loading_more = false;


        }

        /**
         * URL-encodes with UTF-8; Java requires every platform to support that charset, so the
         * fallback to the raw value is not expected to run.
         */
        private String encode(String value) {
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                return value;
            }
        }
    }

    FontTextView tvnoresult;
    NetworkManager network;
    /**
     * Screen size in dp, set in onCreate; these defaults apply only before that.
     */
    double screen_width = 250, screen_height = 400;

    /**
     * Divides by densityDpi / 160, so 1080 px at 480 dpi is 1080 / 3 = 360 dp.
     */
    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Multiplies by densityDpi / 160, the inverse of convertPixelsToDp, so 300 dp at 320 dpi is
     * 600 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Treats null and "" alike, which covers intent extras that were absent as well as ones passed
     * blank.
     */
    private static String valueOrDefault(String value, String fallback) {
        return (value == null || value.isEmpty()) ? fallback : value;
    }

}
