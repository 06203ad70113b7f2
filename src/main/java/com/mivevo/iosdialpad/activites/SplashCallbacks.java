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

import s5.i_2;

import t5.f_2;
import t5.g_2;

public final class SplashCallbacks implements
        ConsentInformation.OnConsentInfoUpdateFailureListener,
        i_2.a_2,
        ListenerSet.Event
{
    public final Object t;

    public SplashCallbacks(Object t)
    {
        this.t = t;
    }

    @Override
    public void a(File data)
    {
        // Here t holds the list of slaves; the same field holds other types for the other
        // callbacks, so each use casts it as needed.
        List<f_2.b_2> slaves = (List<f_2.b_2>) this.t;

        Intrinsics.checkNotNullParameter(slaves, "$slaves");
        Intrinsics.checkNotNullParameter(data, "file");

        t5.b_2 model = t5.b_2.m;
        HashMap<String, t5.a_2> hashMap = null;
        try
        {
            InputStream is = new FileInputStream(data);
            // available() is taken as the whole file length, and the buffer is sized to it.
            int available = is.available();
            DataInputStream stream = new DataInputStream(is);
            byte[] buffer = new byte[available];
            stream.readFully(buffer);
            stream.close();
            // Layout: 4-byte little-endian JSON length, JSON header of tensor shapes, then float data.
            if (available >= 4)
            {
                ByteBuffer littleBig = ByteBuffer.wrap(buffer, 0, 4);
                littleBig.order(ByteOrder.LITTLE_ENDIAN);
                int jsonLength = littleBig.getInt();
                // pos is where tensor data starts, e.g. a JSON length of 100 puts the first float
                // at byte 104.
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
                        // Tensor names are sorted, so data blocks are read in name order and the
                        // file must store them in that order.
                        Arrays.sort(arr);
                    }

                    HashMap<String, t5.a_2> hashMapTemp = new HashMap<>();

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
                            // n is the element count, e.g. shape [3, 4] gives 12 floats, which is
                            // 48 bytes.
                            n *= shape[j];
                        }

                        int byteCount = n * 4;
                        int end = pos + byteCount;
                        // If any tensor runs past the end of the file, the whole map is dropped
                        // and no partial result is kept.
                        if (end > available)
                        {
                            hashMapTemp = null;
                            break;
                        }

                        ByteBuffer bf = ByteBuffer.wrap(buffer, pos, byteCount);
                        bf.order(ByteOrder.LITTLE_ENDIAN);
                        t5.a_2 tensor = new t5.a_2(shape);
                        bf.asFloatBuffer().get(tensor.c, 0, n);
                        hashMapTemp.put(name, tensor);

                        pos = end;
                    }

                    hashMap = hashMapTemp;
                }
            }
        }
        catch (Exception exception)
        {
            // Any read or parse error counts the same as a malformed file: no model is built.
            hashMap = null;
        }

        HashMap<String, t5.a_2> renamed = null;
        if (hashMap != null)
        {
            renamed = new HashMap<>();
            Map<String, String> keyMap = t5.b_2.n;
            for (Map.Entry<String, t5.a_2> entry : hashMap.entrySet())
            {
                String name = entry.getKey();
                // Names found in the key map are renamed; a name that maps to null cancels the
                // whole result.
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

        t5.b_2 local = null;
        if (renamed != null)
        {
            try
            {
                local = new t5.b_2(renamed, null);
            }
            catch (Exception e)
            {
                local = null;
            }

        }

        if (local != null)
        {
            for (f_2.b_2 s : slaves)
            {
                // The rule file is named from s.a, an underscore, s.d, then "_rule".
                String s1 = new StringBuilder().append(s.a).append('_').append(s.d).append("_rule").toString();
                String ruleUrl = s.c;

                g_2 handler = new g_2(s, local);
                File fileCopy = new File(ob.b_2.a(), s1);
                // Downloads only when a URL is given and no copy exists yet; otherwise the handler
                // gets the file straight away, which may be missing when there is no URL.
                if (ruleUrl != null && !fileCopy.exists())
                {
                    i_2 task = new i_2(ruleUrl, fileCopy, handler);
                    task.execute(new String[0]);
                }
                else
                {
                    handler.a(fileCopy);
                }
            }
        }

    }

    @Override
    public void invoke(Object t)
    {
        PlaybackInfo state = (PlaybackInfo) this.t;
        Player.Listener it = (Player.Listener) t;

        it.onIsPlayingChanged(state.isPlaying());
    }

    /**
     * Here t holds the splash activity; the failure is passed to it for logging.
     */
    @Override
    public void onConsentInfoUpdateFailure(FormError adError) {
        ss_SplashScreenActivity.logConsentFailure((ss_SplashScreenActivity) t, adError);
    }

}
