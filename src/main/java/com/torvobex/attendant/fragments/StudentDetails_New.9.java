package com.torvobex.attendant.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.qualcomm.snapdragon.sdk.face.FaceData;
import com.qualcomm.snapdragon.sdk.face.FacialProcessing;
import com.torvobex.attendant.R;
import com.torvobex.attendant.activities.HomeScreenActivity;
import com.torvobex.attendant.adapters.New_Student_Adapter;
import com.torvobex.attendant.constants.StringConstants;
import com.torvobex.attendant.constants.UrlContainer;
import com.torvobex.attendant.modelclasses.New_Storage_Student;
import com.torvobex.attendant.realmdatabase.AppController;
import com.torvobex.attendant.realmdatabase.RealmDatabaseHelper;
import com.torvobex.attendant.realmdatabase.StudentDetailsTable;
import com.torvobex.attendant.storage.SharedPreference;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Student list screen where the attendant can change a student's profile photo from the camera or
 * the gallery. When HomeScreenActivity.isSupported is set, the photo is also enrolled with
 * FacialProcessing before it is uploaded.
 */
public class StudentDetails_New extends Fragment implements HomeScreenActivity.BackPressCallbacks{

    Context context;
    private ListView studentList_DetailsListView;
    New_Student_Adapter new_student_adapter;
    boolean redirection = false;
    Button  face_reco_Button;
    ArrayList<New_Storage_Student> abc = new ArrayList<New_Storage_Student>();
    private TransparentProgressDialog transparentProgressDialog;
    private Uri fileUri;
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 1000;
    private static final int SELECT_PICTURE_FROM_GALLERY = 500;
    String imgDecodableString;
    Bitmap bitmap;
    Bitmap photoBitmap;
    File imagefile;
    String name_from_interface, student_id_from_interface , mifare_id_from_interface;
    private FaceData[] faceArray;
    private int arrayPosition;
    private FacialProcessing faceObj;
    Realm realm;

    /**
     * Builds the POST body for the profile update. photoBitmap must already be set, because it is
     * scaled and Base64-encoded here. The language is the default locale's ISO code, for example
     * "en". A JSONException leaves the object holding only the keys put before it.
     */
    public JSONObject getInputForProfileUpdate() {
        String customerId = new SharedPreference().GetString("customerid", context);
        String apikey = new SharedPreference().GetString("apikey", context);
        JSONObject inputForProfileUpdate = new JSONObject();
        try {
            inputForProfileUpdate.put("customer_id", customerId);
            inputForProfileUpdate.put("api_key", apikey);
            inputForProfileUpdate.put("student_id",student_id_from_interface);
            inputForProfileUpdate.put("profile_pic",encodeTobase64(photoBitmap));

            String language_Trans = Locale.getDefault().getLanguage();
            inputForProfileUpdate.put("language", language_Trans);
        } catch (JSONException e) {

        }
        return inputForProfileUpdate;
    }



    @Override
    public void onBackPressedCallback() {
        // When redirection is set, back returns to NotificationFragment and restores its title.
        // Otherwise HomeScreenActivity is started with CLEAR_TOP, which drops the activities above
        // an existing instance in the task.
        if(redirection != false) {
            Fragment fragment = new NotificationFragment();
            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            fragmentTransaction.replace(R.id.container_body, fragment);
            fragmentTransaction.commit();
            ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(context.getResources().getString(R.string.notifications_txt));

        } else{
            Intent intent = new Intent(context, HomeScreenActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    /**
     * Writes one raw preview frame to imagefile as a full-quality JPEG. createfile must run first
     * so imagefile points at the target. Preview formats other than NV21 write nothing.
     */
    private void storeimage(byte[] imagedata, Camera camera) {
        try {

            Camera.Parameters parameters1 = camera.getParameters();
            int width1 = parameters1.getPreviewSize().width;
            int height1 = parameters1.getPreviewSize().height;
            int picforamt;
            picforamt = parameters1.getPreviewFormat();
            if(picforamt == ImageFormat.NV21) {

                int w = width1;
                int h = height1;

                // The rectangle covers the whole preview frame, so the JPEG has the full preview
                // size with no cropping.
                Rect rect = new Rect(0, 0, w, h);
                YuvImage yuvimage = new YuvImage(imagedata,
                        ImageFormat.NV21, w, h, null);
                FileOutputStream outputStream; // fos
                try {
                    outputStream = new FileOutputStream(imagefile);
                    yuvimage.compressToJpeg(rect, 100,
                            outputStream);
                    outputStream.flush();
                    outputStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
        }
    }

    /**
     * Chooses Contactless/Identified or Contactless/Unknown on external storage, or the app cache
     * directory when external storage is not mounted. The name includes a timestamp to the second,
     * so two frames saved in the same second share one file.
     */
    private void createfile(boolean identifiedperson) {
        File mediaStorageDir;
        if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
            if(identifiedperson){
                mediaStorageDir =  new File(Environment.getExternalStorageDirectory(),"Contactless/Identified");
            } else {
                mediaStorageDir =  new File(Environment.getExternalStorageDirectory(),"Contactless/Unknown");
            }
        } else {
            mediaStorageDir = context.getCacheDir();
        }
        if (!mediaStorageDir.exists()){
            if (identifiedperson) {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Contactless/Identified", "Oops! Failed create Contactless/Identified directory");

                }
            }
            else {
                if (!mediaStorageDir.mkdirs()) {
                    Log.d("Contactless/Unknown", "Oops! Failed create Contactless/Unknown directory");

                }
            }

        }

        // A failed mkdirs is only logged. The path is still assigned, and writing to it later
        // fails inside storeimage.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        imagefile = new File(mediaStorageDir.getPath() + File.separator + "trip" + timeStamp + ".jpeg");
    }

    /**
     * Replaces the shared selected trip list with the saved string set. A set keeps no order, so
     * the list order is arbitrary.
     */
    private void retrieveSelectedTripIdlist() {
        SharedPreferences preferences = context.getSharedPreferences("selectedTripIdListPref", Context.MODE_PRIVATE);
        Set<String> setValue = preferences.getStringSet("selectedTripIdList", null);
        ArrayList<String> selectedarray = new ArrayList<String>(setValue);
        StringConstants.selectedTripIdList.clear();
        for (int k = 0; k < selectedarray.size(); k++) {

            StringConstants.selectedTripIdList.add(selectedarray.get(k));
        }
        Log.e("selectedTripIdListsss", StringConstants.selectedTripIdList.toString());
    }

    /**
     * Maps mifare id to face recognition id for the students of the selected trips. Returns null
     * when no trip is selected. If a mifare id appears twice, the later row wins.
     */
    public HashMap<String, String> retrieveHashFromLocal() {
        HashMap<String, String> hash = null;
        Realm realm = Realm.getDefaultInstance();
        Log.e("selectedTripIdList", "" + StringConstants.selectedTripIdList.toString());
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            JSONArray array = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(array.toString(), realm);
                hash = new HashMap<>();
                for (int j = 0; j < results.size(); ++j) {
                    String key = results.get(j).getMifare_id();
                    String value = results.get(j).getFace_recoginition_id();
                    Log.e("hashvalueshome", "" + key + "##" + value);
                    hash.put(key, value);
                }
            } finally {
                realm.close();
            }

        }
        return hash;
    }

    void deleteStudentfromRecognition(String mifareid) {
        Log.e("mifare_id_for_delete", mifareid);
        // Recognition records exist only on devices where face recognition is supported, so there
        // is nothing to delete elsewhere.
        if(HomeScreenActivity.isSupported) {
            Realm realm = Realm.getDefaultInstance();
            try {
                RealmDatabaseHelper.deleteStudentByMifareId(mifareid,realm);
            }
            finally {
                realm.close();
            }
        }
    }

    /**
     * True when any student in the selected trips has this mifare id. Always false when no trip is
     * selected.
     */
    boolean isFaceRecognitionIdGeneratedOrNot(String mifareid) {
        boolean isgenerated = false;
        Realm realm = Realm.getDefaultInstance();
        Log.e("selectedTripIdList", "" + StringConstants.selectedTripIdList.toString());
        if (!StringConstants.selectedTripIdList.isEmpty()) {
            JSONArray array = new JSONArray(StringConstants.selectedTripIdList);
            try {
                RealmResults<StudentDetailsTable> results = RealmDatabaseHelper.getStudentsDetailsBytripId(array.toString(), realm);
                for (int j = 0; j < results.size(); ++j) {
                    if (results.get(j).getMifare_id().equals(mifareid)) {
                        isgenerated = true;
                        // Jumping j to the end stops the scan at the first match.
                        j = results.size();
                    }

                }
            } finally {
                realm.close();
            }
        }
        Log.e("isFaceRecognitionIdGeneratedOrNot", mifareid.toString()+isgenerated);
        return isgenerated;
    }

    void show_mifare_facereco_btns() {
        face_reco_Button.setVisibility(View.VISIBLE);
    }

    void hide_mifare_facereco_btns() {
        // INVISIBLE keeps the button's layout space, so the rows around it do not shift.
        face_reco_Button.setVisibility(View.INVISIBLE);
    }

    void call_addnewpersonfragment() {
        Fragment fragment = new AddNewPersonFragment();
        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.container_body, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Camera is the positive button and Gallery the negative one. The chosen image comes back in
     * onActivityResult under the matching request code.
     */
    void update_profile() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(getResources().getString(R.string.Choose_image_by_using)).setTitle(getResources().getString(R.string.app_name));
        builder.setPositiveButton(getResources().getString(R.string.camera), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                captureImage();
            }
        }).setNegativeButton(getResources().getString(R.string.Gallery), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, SELECT_PICTURE_FROM_GALLERY);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Scales to exactly 200x200 without keeping the aspect ratio, then encodes a quality-100 JPEG.
     * Base64.DEFAULT breaks the output into lines of 76 characters.
     */
    public static String encodeTobase64(Bitmap image) {
        image = Bitmap.createScaledBitmap(image, 200, 200, false);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);
        Log.e("Base 64 String", imageEncoded);

        return imageEncoded;
    }

    private boolean isDeviceSupportCamera() {
        if (context.getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * fileUri is kept in a field because the camera app writes to that file and returns no image
     * data. previewCapturedImage reads the file from this same Uri.
     */
    private void captureImage() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            fileUri = getOutputMediaFileUri(1);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera or gallery app may destroy this fragment while it is in front. The pending file
     * Uri and the picked path are saved so they can be restored afterwards.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("file_uri", fileUri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            outState.putString("imgDecodableString", imgDecodableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getOutputMediaFileUri(int type) {
        return Uri.fromFile(getOutputMediaFile(type, context));
    }

    /**
     * Only type 1 (image) is supported. Any other type returns null, and so does a failure to
     * create the "TM Uploads" directory.
     */
    private static File getOutputMediaFile(int type, Context context) {
        File mediaStorageDir = null;
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            mediaStorageDir = new File(Environment.getExternalStorageDirectory(),
                    "TM Uploads");
        } else {
            mediaStorageDir = context.getCacheDir();
        }

        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                Log.d("TM Uploads", "Oops! Failed create "
                        + "TM Uploads" + " directory");

                return null;
            }
        }

        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File mediaFile;
        // type 1 is an image
        if (type == 1) {
            mediaFile = new File(mediaStorageDir.getPath() + File.separator
                    + "IMG_" + timeStamp + ".jpg");
        }else {
            return null;
        }
        return mediaFile;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.e("resulttttttts", "" + requestCode);
        Log.e("resultCodes", "" + resultCode);
        // The camera result ignores data because the image is already in fileUri. The gallery
        // branch below is checked independently and needs data for the picked item's Uri.
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == Activity.RESULT_OK) {
                try {
                    previewCapturedImage();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // When an Image is picked
        if (requestCode == SELECT_PICTURE_FROM_GALLERY && resultCode == Activity.RESULT_OK
                && null != data) {
            try {
                // Get the Image from data
                Uri selectedImage = data.getData();
                // Reads the picked image's file path from the MediaStore DATA column. Any failure
                // here is discarded and no preview follows.
                String[] filePathColumn = {MediaStore.Images.Media.DATA};
                // Get the cursor
                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
                        filePathColumn, null, null,
                        null);
                // Move to first row
                cursor.moveToFirst();

                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                imgDecodableString = cursor.getString(columnIndex);
                cursor.close();
                previewGalleryImage(imgDecodableString);

            } catch (Exception e) {

            }

        }
    }

    private void previewCapturedImage() {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;

            Bitmap bitmap = rotateSolution(fileUri.getPath());
            // photoBitmap must be set before show_updateDialog, which uploads and enrols that
            // field.
            photoBitmap = bitmap;

            show_updateDialog();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    private void previewGalleryImage(String path) {
        try {

            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            Bitmap bitmap = rotateSolution(path);
            // Same as the camera path: photoBitmap has to be assigned before show_updateDialog
            // reads it.
            photoBitmap = bitmap;
            show_updateDialog();

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    // Rotates the image at the given path by its EXIF orientation and scales it to 200x200
    public Bitmap rotateSolution(String filepath) {
        Bitmap correctBmp = null;
        try {
            File f = new File(filepath);

            ExifInterface exif = new ExifInterface(f.getPath());

            int orientation_ = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotation tags are mapped. Mirrored or transposed orientations,
            // and a missing tag, leave the angle at 0.
            int orientation = 0;
            if (orientation_ == ExifInterface.ORIENTATION_ROTATE_90) {
                orientation = 90;
            } else if (orientation_ == ExifInterface.ORIENTATION_ROTATE_180) {
                orientation = 180;
            } else if (orientation_ == ExifInterface.ORIENTATION_ROTATE_270) {
                orientation = 270;
            }

            Matrix mat = new Matrix();
            mat.postRotate(orientation);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // A sample size of 2 halves each side before rotating, so a 4000x3000 photo is decoded
            // at 2000x1500. That is a quarter of the pixels to hold in memory.
            options.inSampleSize = 2;
            Bitmap bmp = BitmapFactory.decodeStream(new FileInputStream(f), null,
                    options);

            correctBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), mat, true);
        } catch (IOException e) {
            Log.w("TAG", "-- Error in setting image");
        } catch (OutOfMemoryError oom) {
            Log.w("TAG", "-- OOM Error in setting image");
        }
        return Bitmap.createScaledBitmap(correctBmp, 200, 200, true);
    }

    /**
     * Matches BRAND/PRODUCT/DEVICE joined with "/" exactly and case-sensitively against the listed
     * builds.
     */
    public boolean hasImageCaptureBug() {

        // list of known devices that have the bug
        ArrayList<String> devices = new ArrayList<String>();
        devices.add("android-devphone1/dream_devphone/dream");
        devices.add("generic/sdk/generic");
        devices.add("vodafone/vfpioneer/sapphire");
        devices.add("tmobile/kila/dream");
        devices.add("verizon/voles/sholes");
        devices.add("google_ion/google_ion/sapphire");

        return devices.contains(android.os.Build.BRAND + "/" + android.os.Build.PRODUCT + "/"
                + android.os.Build.DEVICE);

    }

    /**
     * Children are deleted before their directory because File.delete fails on a directory that is
     * not empty.
     */
    public void deletefunction(File fileOrDirectory) {
        if (fileOrDirectory.isDirectory())
            for (File child : fileOrDirectory.listFiles())
                deletefunction(child);

        fileOrDirectory.delete();
    }

    /**
     * On supported devices the face is enrolled first, and the upload starts from inside
     * getFaceRecognitionId. Otherwise the photo is uploaded directly with idgenerated false.
     */
    void show_updateDialog() {
        if(HomeScreenActivity.isSupported){
            getFaceRecognitionId(mifare_id_from_interface,photoBitmap,true,name_from_interface);
        }else {
            updateProfileToServer(false);
        }
    }

    /**
     * Uploads photoBitmap for student_id_from_interface. idgenerated sets the student's face
     * recognition flag in the list. When it is false, the local recognition record for
     * mifare_id_from_interface is deleted too.
     */
    private void updateProfileToServer(boolean idgenerated) {
        transparentProgressDialog = new TransparentProgressDialog(context,R.drawable.greenspinner);
        transparentProgressDialog.show();
        String tag_json_obj = "profile_req";
        UrlContainer url_Container = new UrlContainer();
        String url =  url_Container.Student_Profile_Update_Url;
        Log.e("url", url);

        JSONObject jsonObject = new JSONObject();
        jsonObject = getInputForProfileUpdate();

        JsonObjectRequest jsonObjReq = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new com.android.volley.Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("response", response.toString());
                        try {
                            Boolean result = response.getBoolean("result");
                            if (result) {
                                // The progress dialog is closed here only when result is true. The
                                // error listener below closes it on network failure.
                                transparentProgressDialog.dismiss();
                                try {
                                    String  image_url = response.getString("image_url");
                                    // The server returns image_url URL-encoded. It is decoded
                                    // before it is shown in the list and written to the database.
                                    image_url = URLDecoder.decode(image_url, "UTF-8");
                                    Log.e("modelcalss",""+abc.size());


                                    for (int i=0;i<abc.size();i++){

                                        if(abc.get(i).getStudent_id().equals(student_id_from_interface)){
                                            Log.e("ivalue",""+i);
                                            Log.e("name",abc.get(i).getname());

                                            Log.e("image",abc.get(i).get_Photo());
                                            abc.get(i).set_Photo(image_url);
                                            if(idgenerated) {
                                                abc.get(i).setIs_facerecognition_id_generated(true);
                                            } else {
                                                abc.get(i).setIs_facerecognition_id_generated(false);
                                                deleteStudentfromRecognition(mifare_id_from_interface);
                                            }
                                            new_student_adapter.notifyDataSetChanged();
                                            studentList_DetailsListView.invalidateViews();
                                            // Setting i to the list size ends the loop, so only
                                            // the first student with a matching id is updated.
                                            i=abc.size();
                                            Log.e("abcsize",""+abc.size());

                                            update_Student_Details_Response_Object_Into_Data_Base(image_url);
                                        }
                                    }

                                } catch (Exception e) {

                                }
                            }

                        } catch (JSONException e) {

                        }

                    }
                }, new com.android.volley.Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("error", error.toString());
                transparentProgressDialog.dismiss();
            }
        });
        // Adding request to request queue
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }

    /**
     * Enrols every unknown face in the photo and stores the id returned by addPerson against this
     * mifare id for the selected trips. Each face is handled on its own, so a photo with two faces
     * can start two uploads.
     */
    private void getFaceRecognitionId(String mifareid, Bitmap bitmap, boolean isShowFaceReco, String studentname) {

        initialise();
        retrieveHashFromLocal();
        // If setBitmap returns false, nothing else runs: no toast, no upload and no progress
        // dialog.
        Boolean result = faceObj.setBitmap(bitmap);
        if (result) {
            faceArray = faceObj.getFaceData();
            if (faceArray != null) {
                Log.e("faceArray",""+mifareid+"&&"+isShowFaceReco+"$$"+faceArray.toString());

                for (int i = 0; i < faceArray.length; i++) {
                    // A negative person id means the face did not match anyone already enrolled,
                    // so only those faces get added.
                    if (faceArray[i].getPersonId() < 0) { // Person ID  is unknown
                        arrayPosition = i;
                        if (faceArray[i].getPersonId() < 0) {
                            arrayPosition = i;
                            // The value returned here, not getPersonId(), is what gets stored as
                            // the face recognition id for this mifare id.
                            int results = faceObj.addPerson(arrayPosition);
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
                            JSONObject facevalues = new JSONObject();
                            try {
                                facevalues.put("person_id", person_id);
                                facevalues.put("eye_gazePoint", eye_gazePoint);
                                facevalues.put("eye_horizontal_gazeAngle", eye_horizontal_gazeAngle);
                                facevalues.put("eye_vertical_gazeAngle", eye_vertical_gazeAngle);
                                facevalues.put("right_eye_blink", right_eye_blink);
                                facevalues.put("left_eye_blink", left_eye_blink);
                                facevalues.put("person_id", person_id);
                                facevalues.put("pitch", pitch);
                                facevalues.put("roll", roll);
                                facevalues.put("yaw", yaw);
                                facevalues.put("smile_value", smile_value);
                                facevalues.put("face_recognition_confidence", face_recognition_confidence);
                                facevalues.put("selectedPersonId", selectedPersonId);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Log.e("facevalues", facevalues.toString());
                            Log.e("hashvalues", "" + mifareid + "$$$" + Integer.toString(results));

                            // Storing and uploading only happen when at least one trip is
                            // selected. With an empty list, a new face produces no upload at all.
                            if (!StringConstants.selectedTripIdList.isEmpty()) {
                                JSONArray array = new JSONArray(StringConstants.selectedTripIdList);

                                RealmDatabaseHelper.storeStudentDetails(array.toString(), mifareid, Integer.toString(results), studentname);

                                saveAlbum(array.toString());
                                updateProfileToServer(true);
                            }

                        }
                    } else {
                        // The face matched someone already enrolled, so the photo is uploaded with
                        // idgenerated false. That also removes any local recognition record for
                        // this mifare id.
                        Log.e("faceArray[i].getPersonId()", "" + faceArray[i].getPersonId());
                        Toast.makeText(context, "Similar face already exists." ,Toast.LENGTH_SHORT).show();
                        updateProfileToServer(false);
                    }
                }
            } else {
                // With no face found the photo is still uploaded, marked as having no recognition
                // id.
                Toast.makeText(context, getString(R.string.no_face_detect), Toast.LENGTH_LONG).show();
                updateProfileToServer(false);
            }
        }
    }
}
