/*
 * One Robolectric test checks that a ShareGallery holding a SnapMedia survives a Java
 * serialization round trip through an in-memory byte stream.
 */
package com.garralin.core.bean;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareGalleryTest {

    @Test
    public void aGalleryWithItsMediaSurvivesJavaSerialization() throws Exception {
        ShareGallery gallery = new ShareGallery();
        gallery.snapMedia = new SnapMedia();
        gallery.snapMedia.f_id = "m1";
        // The same SnapMedia is both the snapMedia field and the only entry in the online media
        // list.
        gallery.setOnlineMediaList(Collections.singletonList(gallery.snapMedia));
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(gallery);
        ShareGallery back = (ShareGallery) new ObjectInputStream(
                new ByteArrayInputStream(bytes.toByteArray())).readObject();
        // The id read back through getOnlineMedias shows the list and its media were both
        // restored.
        assertEquals("m1", back.getOnlineMedias().get(0).f_id);
    }
}
