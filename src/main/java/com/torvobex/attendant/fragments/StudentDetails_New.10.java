package com.torvobex.attendant.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.torvobex.attendant.DAO.DriverConsoleAppDAO;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.New_Student_Adapter;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.realmdatabase.AlbumTable;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks
{
    Spinner spinner;
    Context context;
    View layout;
    UrlContainer urlContainer;
    Bitmap bitmap;
    List<Target> targets = new ArrayList<Target>();
    Target mTarget;
    New_Student_Adapter new_student_adapter;
    ArrayList<New_Storage_Student> abc = new ArrayList<New_Storage_Student>();
    private ListView studentList_DetailsListView;
    private int arrayPosition;
    private FaceData[] faceArray;
    private FacialProcessing faceObj;
    private TransparentProgressDialog transparentProgressDialog;
    String student_id;
    String student_id_from_interface;
    String student_photo;
    String student_name;
    String studentMifareId;
    String schoolName;
    Realm realm;

    /**
     * Non-cancelable spinner dialog centred horizontally. The image is 60x60, and LayoutParams
     * sizes are in raw pixels, not dp.
     */
    private class TransparentProgressDialog extends Dialog
    {
        private ImageView iv;
        public TransparentProgressDialog(Context context, int resourceIdOfImage)
        {
            super(context, R.style.TransparentProgressDialog);
            WindowManager.LayoutParams wlmp = getWindow().getAttributes();
            wlmp.gravity = Gravity.CENTER_HORIZONTAL;
            getWindow().setAttributes(wlmp);
            setTitle(null);
            setCancelable(false);
            setOnCancelListener(null);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    60, 60);
            iv = new ImageView(context);
            iv.setImageResource(resourceIdOfImage);
            layout.addView(iv, params);
            addContentView(layout, params);
        }
        @Override
        public void show()
        {
            super.show();
            // Needs the fragment to be attached, because getActivity() is used to reach the UI
            // thread.
            getActivity().runOnUiThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // Rotates about the image centre, taking 3000 ms per turn and repeating
                    // forever.
                    RotateAnimation anim = new RotateAnimation(0.0f, 360.0f , Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    anim.setInterpolator(new LinearInterpolator());
                    anim.setRepeatCount(Animation.INFINITE);
                    anim.setDuration(3000);
                    iv.setAnimation(anim);
                    iv.startAnimation(anim);
                }
            });
        }
    }

    public void saveAlbum(final String tripId) {
        //Get the face recognition album buffer which contains the features of enrolled persons
        final byte[] albumBuffer = faceObj.serializeRecogntionAlbum();
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm bgRealm) {
                    final AlbumTable albumTable = new AlbumTable();
                    albumTable.setTrip_id(tripId);
                    // The buffer is stored as text in Arrays.toString form, e.g. bytes {1, -2, 3}
                    // become "[1, -2, 3]". Reading it back needs that text parsed into bytes
                    // again.
                    albumTable.setAlbumBuffer(Arrays.toString(albumBuffer));
                    // copyToRealmOrUpdate replaces any existing row with the same primary key
                    // instead of adding a second one.
                    bgRealm.copyToRealmOrUpdate(albumTable);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    Log.e("success", "success");
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    // Transaction failed and was automatically canceled.
                    Log.e("fail", "fail");
                }
            });
        } finally {
            realm.close();
        }
    }
    /**
     * Sets the given image URL as the profile picture of the selected student in the trip's stored
     * student response.
     */
    private void update_Student_Details_Response_Object_Into_Data_Base(String imageurl)
    {
        String output = "";
        int trip_Id;
        trip_Id = new SharedPreference().GetInt("selectedtripid",context);
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        try
        {
            d_ConsoleAppDAO.openDB();

            Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_DETAIL(trip_Id);
            cursor.moveToFirst();
            // With several rows for the trip, only the last row's response is kept. On an empty
            // cursor the body still runs once, and the failed read is caught.
            do
            {
                try
                {
                    output = cursor.getString(cursor.getColumnIndex("STUDENT_DETAILS_RESPONSE")).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
            if (cursor != null)
                cursor.close();
            try
            {
                JSONObject student_Response_JsonObject = new JSONObject(output);
                JSONArray student_Response_JsonArray = new JSONArray();
                student_Response_JsonArray = student_Response_JsonObject.getJSONArray("list");
                for(int k = 0;k<student_Response_JsonArray.length();k++)
                {
                    // The comparison is with the student id received from the interface. Setting k
                    // to the array length stops the loop after the first match.
                    if (student_Response_JsonArray.getJSONObject(k).getString("student_id").equals(student_id_from_interface))
                    {
                        student_Response_JsonObject.getJSONArray("list").getJSONObject(k).put("student_profilepicture", imageurl);
                        output = student_Response_JsonObject.toString();
                        k=student_Response_JsonArray.length();
                    }
                }
            }
            catch (Exception e){}
            // The stored row for the trip is deleted and then inserted again with the new text. If
            // parsing failed above, the text that was read is written back unchanged. If no row
            // was read, the empty string is written.
            try
            {
                d_ConsoleAppDAO.delete_Trip_Id_From_Student_Detail(trip_Id);
            }
            catch (Exception e){e.printStackTrace();}
            Log.e("insertSTUDENT_DETAI_TAB",""+d_ConsoleAppDAO.insert_STUDENT_DETAILS(trip_Id, output));
            // The same response is also kept in the STUDENT_RESPONSE preferences, and the flag is
            // raised after both stores are written.
            SharedPreferences preferences22 = context.getSharedPreferences("STUDENT_RESPONSE", 0);
            SharedPreferences.Editor editor22 = preferences22.edit();
            editor22.putString("student_Response",output);
            editor22.commit();
            StringConstants.studentListApiCall = true;
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        } finally
        {
            d_ConsoleAppDAO.closeDB();
        }
    }
    /**
     * Does nothing when face processing is not supported. The photo URL is the domain URL followed
     * by the student's photo path.
     */
    void add_new_searchstudent_image_to_face_reco()
    {
        //Load the student's photo and enrol it for face recognition
        if (HomeScreenActivity.isSupported)
        {
            transparentProgressDialog = new TransparentProgressDialog(context, R.drawable.greenspinner);
            transparentProgressDialog.show();
            loadImage(context,urlContainer.DomainURL+student_photo);
        }
    }
    /**
     * Enrols the faces found in the bitmap and records the result on the student's list entry. The
     * progress dialog opened before loading is dismissed on every path.
     */
    void getFaceRecognitionIdForNewSearchStudent(String mifareid,Bitmap bitmap,boolean isShowFaceReco,String studentname)
    {

        initialise();
        retrieveHashFromLocal();
        // Detect faces in the bitmap
        boolean result = faceObj.setBitmap(bitmap);
        if(result)
        {
            faceArray = faceObj.getFaceData();
            if(faceArray!=null)
            {
                Log.e("faceArray",""+mifareid+"&&"+isShowFaceReco+"$$"+faceArray.toString());
                for(int i=0;i<faceArray.length;i++)
                {
                    if(faceArray[i].getPersonId()<0)
                    {
                        arrayPosition = i;
                        int newID = -1;
                        if (faceArray[i].getPersonId() < 0) // For IDs less than 0, add a person
                        {
                            arrayPosition = i;
                            //Add a new person; the returned ID identifies it in the recognition album
                            newID = faceObj.addPerson(arrayPosition);
                            {
                                String person_id = Integer.toString(faceArray[i].getPersonId());
                                String eye_gazePoint = faceArray[i].getEyeGazePoint().toString();
                                String eye_horizontal_gazeAngle = Integer.toString(faceArray[i].getEyeHorizontalGazeAngle());
                                String eye_vertical_gazeAngle = Integer.toString(faceArray[i].getEyeVerticalGazeAngle());
                                String right_eye_blink = Integer.toString(faceArray[i].getRightEyeBlink());
                                String left_eye_blink = Integer.toString(faceArray[i].getLeftEyeBlink());
                                String pitch = Integer.toString(faceArray[i].getPitch());
                                String roll = Integer.toString(faceArray[i].getRoll());
                                String yaw = Integer.toString(faceArray[i].getYaw());
                                String smile_value = Integer.toString(faceArray[i].getSmileValue());
                                Integer face_recognition_confidence = faceArray[i].getRecognitionConfidence();
                                String selectedPersonId = Integer.toString(faceArray[i].getPersonId());
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    jsonObject.put("person_id", person_id);
                                    jsonObject.put("eye_gazePoint", eye_gazePoint);
                                    jsonObject.put("eye_horizontal_gazeAngle", eye_horizontal_gazeAngle);
                                    jsonObject.put("eye_vertical_gazeAngle", eye_vertical_gazeAngle);
                                    jsonObject.put("right_eye_blink", right_eye_blink);
                                    jsonObject.put("left_eye_blink", left_eye_blink);
                                    jsonObject.put("person_id", person_id);
                                    jsonObject.put("pitch", pitch);
                                    jsonObject.put("roll", roll);
                                    jsonObject.put("yaw", yaw);
                                    jsonObject.put("smile_value", smile_value);
                                    jsonObject.put("face_recognition_confidence", face_recognition_confidence);
                                    jsonObject.put("selectedPersonId", selectedPersonId);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("facevalues", "" + jsonObject.toString());
                                Log.e("hashvalues", "" + mifareid + "$$$" + Integer.toString(newID));
                                // The album and the mifare-to-person mapping are stored only when
                                // at least one trip is selected. The selected trip ids, serialised
                                // as a JSON array string such as ["12","15"], are used as the trip
                                // key for both.
                                if (!StringConstants.selectedTripIdList.isEmpty())
                                {
                                    JSONArray jsonArray = new JSONArray(StringConstants.selectedTripIdList);
                                    RealmDatabaseHelper.storeStudentDetails(jsonArray.toString(),mifareid,Integer.toString(newID),studentname);
                                    saveAlbum(jsonArray.toString());
                                    update_student_list_after_new_search_student_id_generated(true);
                                }
                            }
                        }
                    }
                    else
                    {
                        Log.e("faceArray[i].getPersonId()",""+faceArray[i].getPersonId());
                        // Toast durations 0 and 1 are LENGTH_SHORT and LENGTH_LONG.
                        Toast.makeText(context, "Similar face already exists.", 0).show();
                        update_student_list_after_new_search_student_id_generated(false);
                    }
                }
            }
            else
            {
                Toast.makeText(context, getString(R.string.no_face_detect), 1).show();
                update_student_list_after_new_search_student_id_generated(false);
            }
        }
        else
        {
                try {
                    transparentProgressDialog.dismiss();
                } catch (Exception e) {
                }
        }
    }

    /**
     * Marks whether the current student now has a recognition id, then refreshes the list.
     */
    void update_student_list_after_new_search_student_id_generated(boolean idgenerated)
    {
        try
        {
            Log.e("modelcalss",""+abc.size());
            // Only the first entry whose student id matches is updated; setting i to the size ends
            // the loop. A failed enrolment also removes the student's mifare id from recognition.
            for (int i = 0; i < abc.size(); i++) {
                if (abc.get(i).getStudent_id().equals(student_id)) {
                    Log.e("ivalue",""+i);
                    Log.e("name",abc.get(i).getname());
                    Log.e("image",abc.get(i).get_Photo());
                    if(idgenerated)
                    {
                        abc.get(i).setIs_facerecognition_id_generated(true);
                    }
                    else
                    {
                        abc.get(i).setIs_facerecognition_id_generated(false);
                        deleteStudentfromRecognition(studentMifareId);
                    }
                    new_student_adapter.notifyDataSetChanged();
                    studentList_DetailsListView.invalidateViews();
                    i=abc.size();
                    Log.e("abcsize",""+abc.size());
                }
            }
        } catch (Exception e) {}
        // The dialog is dismissed whether or not a match was found. Exceptions are swallowed
        // because the dialog may be null or not showing.
        try {
            transparentProgressDialog.dismiss();
        } catch (Exception e) {
        }
    }
    void loadImage(Context context,String url)
    {
        // The list is replaced on each call, so only the target of the latest load is kept
        // referenced.
        targets = new ArrayList<Target>();
        mTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap b, Picasso.LoadedFrom from)
            {

                Log.e("success","s");
                        getFaceRecognitionIdForNewSearchStudent(studentMifareId,b,true,student_name);

            }

            @Override
            public void onBitmapFailed(Drawable errorDrawable) {
                Log.e("success","n");
                try {
                    transparentProgressDialog.dismiss();
                } catch (Exception e) {
                }
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
                Log.e("started","y");
            }
        };

        // Keep a strong reference so the target is not garbage collected while loading
        targets.add(mTarget);

        // Picasso delivers the bitmap on the main thread, so recognition runs on the UI thread.
        Picasso.with(context).load(url).into(mTarget);

    }

    boolean check_need_to_hide_face_reco_and_mifarebuttons()
    {

        int id = 0;
        try {
            // If school_id is not a number, the lookup uses id 0.
            id = Integer.parseInt(new SharedPreference().GetString("school_id", context));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        ArrayList<String> signal_status_ArrayList = new ArrayList<String>();
        DriverConsoleAppDAO d_ConsoleAppDAO = new DriverConsoleAppDAO(context);
        d_ConsoleAppDAO.openDB();
        Cursor cursor = d_ConsoleAppDAO.getDatabaseValues_STUDENT_SIGNAL_STATUS(id);
        cursor.moveToFirst();
        // On an empty cursor the body still runs once, and the failed read is caught. A status
        // that is not numeric makes parseInt throw out of this method.
        do {
            try {
                signal_status_ArrayList.add(cursor.getString(cursor.getColumnIndex("STUDENT_SIGNAL_STATUS")).toString());
            } catch (Exception e) {
                Log.e("exceptionfdhd", "");
                e.printStackTrace();
            }
        } while (cursor.moveToNext());
        if (cursor != null)
            cursor.close();
        d_ConsoleAppDAO.closeDB();
        boolean isZero = false;
        for (int j = 0; j < signal_status_ArrayList.size(); j++) {
            if (Integer.parseInt(signal_status_ArrayList.get(j)) == 1) {
                isZero = true;
            }
        }
        // The result is true, meaning hide the buttons, when no row has status 1. That includes
        // the case of no rows at all.
        if (!isZero)
            return true;
        else
            return false;
    }

   boolean is_ryt_to_show_drop_start_layer()
    {
      SharedPreferences sharedPreferences = context.getSharedPreferences("DROP_START_LAYER_VISIBILITY", 0);
      // Returns false when nothing has been stored yet.
      boolean  is_visible = sharedPreferences.getBoolean("is_visible", false);
       return is_visible;
  }

    public void setSchoolId() {
        int position = new SharedPreference().GetInt("spinner_pos",context);
        String selectedSchoolId = new SharedPreference().GetString("school_id",context);
        // Position 0 leaves school_id untouched.
        if(position > 0) {
            String spinnerSelectedSchoolId = "";
            schoolName = String.valueOf(spinner.getSelectedItem());
            for(int i = 0; i < abc.size(); i++) {
                // School names are compared without regard to case, and the last matching entry
                // wins. If nothing matches, the id stays "" and that empty value is stored.
                if(abc.get(i).getSchool_name().toUpperCase().equals(schoolName.toUpperCase())) {
                    spinnerSelectedSchoolId = abc.get(i).getSchoolId();
                }
            }
            if(!spinnerSelectedSchoolId.equals(selectedSchoolId)) {
                new SharedPreference().SetString("school_id",spinnerSelectedSchoolId,context);
            }
        }
    }

    public boolean isUnboardSchoolStarted(String schoolId) {

        Set<String> boardCompetedSchools = new SharedPreference().GetStringSet("drop_start",context);
        // A missing or empty set means no school has started dropping, so the result is false.
        if (boardCompetedSchools!=null && boardCompetedSchools.size() > 0) {
            if (boardCompetedSchools.contains(schoolId)) {
                return  true;
            } else {
                return  false;
            }
        }
        return false;

    }

    public int getSpinnerPosition() {
        return new SharedPreference().GetInt("spinner_pos",context);
    }

    /********************************Face Reco start here***********************************************/

    //Implementation of extends SurfaceView
    public class DrawView extends SurfaceView
    {
        private String mlatitude;
        private String mlongitude;
        public final String TAG = DrawView.class.getSimpleName();
        com.torvobex.attendant.lazzyloading.Utils utils = new com.torvobex.attendant.lazzyloading.Utils();
        private Paint paintForTextBackground = new Paint();
        private Paint paintForText = new Paint();
        Context mcontext;
        private FaceData[] mFaceArray;
        private boolean _inFrame;
        private HomeScreenActivity faceRecog;
        private HashMap<String, String> hash;
        private byte[] framedata;
        private Camera camera_frame;
        public DrawView(Context context, FaceData[] faceArray, boolean inFrame, byte[] data, Camera camera)
        {
            super(context);
            this.setWillNotDraw(false);
            mcontext = context;
            mFaceArray = faceArray;
            _inFrame = inFrame;
            faceRecog = new HomeScreenActivity();
            // The mifare-id-to-person-id map is read once, when the view is created. Later
            // enrolments do not reach an existing view.
            hash = faceRecog.retrieveHash(getContext());
            framedata = data;
            camera_frame = camera;
        }

        @Override
        protected void onDraw(Canvas canvas)
        {
            if (_inFrame)
            {
                for (int i = 0; i < mFaceArray.length; i++)
                {
                    String person_id = Integer.toString(mFaceArray[i].getPersonId());
                    String eye_gazePoint = mFaceArray[i].getEyeGazePoint().toString();
                    String eye_horizontal_gazeAngle = Integer.toString(mFaceArray[i].getEyeHorizontalGazeAngle());
                    String eye_vertical_gazeAngle = Integer.toString(mFaceArray[i].getEyeVerticalGazeAngle());
                    String right_eye_blink = Integer.toString(mFaceArray[i].getRightEyeBlink());
                    String left_eye_blink = Integer.toString(mFaceArray[i].getLeftEyeBlink());
                    String pitch = Integer.toString(mFaceArray[i].getPitch());
                    String roll = Integer.toString(mFaceArray[i].getRoll());
                    String yaw = Integer.toString(mFaceArray[i].getYaw());
                    String smile_value = Integer.toString(mFaceArray[i].getSmileValue());
                    Integer face_recognition_confidence =  mFaceArray[i].getRecognitionConfidence();
                    Log.e("FACEDATAS",face_recognition_confidence.toString());
                    String selectedPersonId = Integer.toString(mFaceArray[i].getPersonId());
                    Log.e("personname",selectedPersonId);
                    Point leftEye = mFaceArray[i].leftEye;
                    Point rightEye = mFaceArray[i].rightEye;
                    Point mouth = mFaceArray[i].mouth;
                    // Find the mifare id that is mapped to the recognised person id
                    String personID = null;
                    // This reverses the mifare-id-to-person-id map. If several mifare ids map to
                    // the same person id, the last one iterated wins.
                    Iterator<Map.Entry<String, String>> iter = hash.entrySet().iterator();
                    while (iter.hasNext())
                    {
                        Map.Entry<String, String> entry = iter.next();
                        if (entry.getValue().equals(selectedPersonId))
                        {
                            personID = entry.getKey();
                        }
                    }

                    Rect rect = mFaceArray[i].rect;

                    float density = getResources().getDisplayMetrics().density;
                    // The division is on ints before scaling, so a 200 px wide face at density 2.0
                    // gives (200/25)*2 = 16 px. Any face narrower than 25 px gives a text height
                    // of 0.
                    int textBoxHeight = (int) ((rect.width()/25)*density);
                    paintForText.setColor(Color.WHITE);
                    paintForText.setTextSize(textBoxHeight);
                    Typeface tp = Typeface.SERIF;
                    Rect rect1 = new Rect(rect.left,rect.bottom,rect.right,rect.bottom+textBoxHeight);
                    paintForTextBackground.setStyle(Paint.Style.FILL);
                    paintForTextBackground.setColor(Color.BLACK);
                    paintForText.setTypeface(tp);
                    // An alpha of 80 out of 255 keeps the label background mostly transparent.
                    paintForTextBackground.setAlpha(80);
                    // Attendance is marked only for a mapped person whose confidence is 60 or
                    // more, and only while the trip is started. A mapped person below 60 is
                    // neither marked nor saved.
                    if (personID != null && face_recognition_confidence >= 60)
                    {
                        SharedPreferences sharedPreferences2 = context.getSharedPreferences("STUDENT_ATTENDANCE_PREF", 0);
                        boolean is_trip_started = sharedPreferences2.getBoolean("Trip_Started?", false);
                        if (is_trip_started)
                        {
                            int pos = getMifarePositionFromModelclass(personID.toString());
                            if (pos >= 0) {
                                markattendance(pos, false);
                                String student_name = getPersonName(personID);
                                canvas.drawRect(rect1, paintForTextBackground);
                                canvas.drawText(student_name, rect.left, rect.bottom + textBoxHeight, paintForText);
                                Log.e("personnameeeeeeee", "" + student_name + "##" + personID);
                                createfile(true);
                                storeimage(framedata, camera_frame);
                                RealmDatabaseHelper.storeDataOfIdentifiedPersonSendToServer(personID);
                            }
                        }
                    }
                    else if (personID == null)
                    {
                        createfile(false);
                        storeimage(framedata, camera_frame);
                    }
                }
            }
            else
            {
                canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            }
        }

        /**
         * Returns the student name for a mifare id, or "" when there is none. With several matches
         * the last one is used. The name is read before the Realm is closed.
         */
        private String getPersonName(String person_id)
        {
            String personname = "";
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentNameByMifareId(person_id, realm);
                Log.e("results",""+results.size());
                for (int k = 0; k < results.size(); k++) {
                    personname = results.get(k).getStudent_name();
                }
            } finally {
                realm.close();
            }
            return personname;
        }
    }

    /********************************Face Reco Over***********************************************/
}
