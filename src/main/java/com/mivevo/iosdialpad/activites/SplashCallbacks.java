/*
 * Groups three callbacks that share one untyped target field, and each one casts the field to what
 * it needs: a file-download completion that builds a model, a player event, and a consent failure.
 * onComplete parses the downloaded file into named float tensors and renames them through
 * t5.Model.mapping. It then builds a t5.Model and gives each task handler that model and its rule
 * file, downloading the file first when it is missing and a URL is known.
 */
package com.mivevo.iosdialpad.activites;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.ListenerSet;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;

import h7.PlaybackInfo;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONObject;

import s5.FileDownloadTask;

import t5.ModelManager;
import t5.RuleFileCallback;

public final class SplashCallbacks implements
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        FileDownloadTask.Callback,
        ListenerSet.Event
{
    public final Object target;

    public SplashCallbacks(Object target)
    {
        this.target = target;
    }

    @Override
    public void onComplete(File data)
    {
        // Here target holds the list of slaves; the same field holds other types for the other
        // callbacks, so each use casts it as needed.
        List<ModelManager.TaskHandler> slaves = (List<ModelManager.TaskHandler>) this.target;

        Intrinsics.checkNotNullParameter(slaves, "$slaves");
        Intrinsics.checkNotNullParameter(data, "file");

        t5.Model model = t5.Model.current;
        HashMap<String, t5.MTensor> hashMap = null;
        try
        {
            // The buffer is sized from available() before the whole file is read into it; any read
            // or parse error sets hashMap to null.
            InputStream is = new FileInputStream(data);
            int available = is.available();
            DataInputStream stream = new DataInputStream(is);
            byte[] buffer = new byte[available];
            stream.readFully(buffer);
            stream.close();
            // Layout: 4-byte little-endian JSON length, JSON header of tensor shapes, then float data.
            if (available >= 4)
            {
                ByteBuffer lengthBuffer = ByteBuffer.wrap(buffer, 0, 4);
                lengthBuffer.order(ByteOrder.LITTLE_ENDIAN);
                int jsonLength = lengthBuffer.getInt();
                // pos is the offset of the first float byte: with a length prefix of 20, the JSON
                // fills bytes 4 to 23 and tensor data begins at 24. A file shorter than the prefix
                // or the header leaves hashMap null.
                int pos = jsonLength + 4;
                if (available >= pos)
                {
                    String jsonStr = new String(buffer, 4, jsonLength, Charsets.UTF_8);
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    JSONArray jsonArray = jsonObject.names();
                    int tensors = jsonArray.length();
                    String[] arr = new String[tensors];

                    for (int i = 0; i < tensors; ++i)
                    {
                        arr[i] = jsonArray.getString(i);
                    }

                    if (tensors > 1)
                    {
                        // Tensors are read in sorted name order, so the float blocks in the file
                        // must follow that order rather than the JSON order.
                        Arrays.sort(arr);
                    }

                    HashMap<String, t5.MTensor> hashMapTemp = new HashMap<>();

                    for (int c = 0; c < tensors; ++c)
                    {
                        String name = arr[c];
                        if (name == null)
                        {
                            continue;
                        }

                        JSONArray shapeArray = jsonObject.getJSONArray(name);
                        int dimensions = shapeArray.length();
                        int[] shape = new int[dimensions];
                        int n = 1;
                        for (int j = 0; j < dimensions; ++j)
                        {
                            shape[j] = shapeArray.getInt(j);
                            n *= shape[j];
                        }

                        // Each tensor takes four bytes per float: shape [2, 3] gives n = 6 and 24
                        // bytes, so starting at pos 24 it reads bytes 24 to 47, and the next
                        // tensor starts at 48. If any block runs past the end, the whole map is
                        // dropped.
                        int byteCount = n * 4;
                        int end = pos + byteCount;
                        if (end > available)
                        {
                            hashMapTemp = null;
                            break;
                        }

                        ByteBuffer tensorBuffer = ByteBuffer.wrap(buffer, pos, byteCount);
                        tensorBuffer.order(ByteOrder.LITTLE_ENDIAN);
                        t5.MTensor tensor = new t5.MTensor(shape);
                        // Reads the bytes as little-endian floats into the tensor's data array,
                        // starting at index 0.
                        tensorBuffer.asFloatBuffer().get(tensor.data, 0, n);
                        hashMapTemp.put(name, tensor);

                        pos = end;
                    }

                    hashMap = hashMapTemp;
                }
            }
        }
        catch (Exception exception)
        {
            hashMap = null;
        }

        HashMap<String, t5.MTensor> renamed = null;
        if (hashMap != null)
        {
            renamed = new HashMap<>();
            Map<String, String> keyMap = t5.Model.mapping;
            for (Map.Entry<String, t5.MTensor> entry : hashMap.entrySet())
            {
                String name = entry.getKey();
                // Names found in the mapping are replaced and all others are kept; a name mapped
                // to null drops the whole result, so no model is built.
                if (keyMap.containsKey(entry.getKey()))
                {
                    name = keyMap.get(entry.getKey());
                    if (name == null)
                    {
                        renamed = null;
                        break;
                    }
                }
                renamed.put(name, entry.getValue());
            }
        }

        t5.Model local = null;
        if (renamed != null)
        {
            try
            {
                // A failure while constructing the model leaves local null, and then no handler is
                // called.
                local = new t5.Model(renamed, null);
            }
            catch (Exception e)
            {
                local = null;
            }

        }

        if (local != null)
        {
            for (ModelManager.TaskHandler s : slaves)
            {
                // The rule file is named from s.useCase, an underscore, s.versionId, then "_rule".
                String ruleFileName = new StringBuilder().append(s.useCase).append('_').append(s.versionId).append("_rule").toString();
                String ruleUrl = s.ruleUri;

                RuleFileCallback handler = new RuleFileCallback(s, local);
                File fileCopy = new File(ob.Utils.getMlDir(), ruleFileName);
                // Downloads only when a URL exists and the file is absent; otherwise the handler
                // gets the file directly, even when it does not exist because no URL was given.
                if (ruleUrl != null && !fileCopy.exists())
                {
                    FileDownloadTask task = new FileDownloadTask(ruleUrl, fileCopy, handler);
                    task.execute(new String[0]);
                }
                else
                {
                    handler.onComplete(fileCopy);
                }
            }
        }

    }

    @Override
    public void invoke(Object listener)
    {
        PlaybackInfo state = (PlaybackInfo) this.target;
        Player.Listener it = (Player.Listener) listener;

        // Passes the PlaybackInfo's playing state to each player listener.
        it.onIsPlayingChanged(state.isPlaying());
    }

    /**
     * Here target holds the splash activity; the failure is passed to it for logging.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError formError) {
        ss_SplashScreenActivity.logConsentFailure((ss_SplashScreenActivity) target, formError);
    }

}
