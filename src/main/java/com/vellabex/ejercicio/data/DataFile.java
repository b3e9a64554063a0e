/*
 * Builds two fixed lists of model objects: home menu entries and podcast entries. Titles and
 * descriptions are looked up through the given Activity's string resources when the method is
 * called, and images are drawable resource ids. Each call creates new objects and a new list, and
 * nothing is cached. Ids run from 1 upward in list order.
 */
package com.vellabex.ejercicio.data;

import android.app.Activity;

import com.vellabex.ejercicio.R;
import com.vellabex.ejercicio.model.MainModel;
import com.vellabex.ejercicio.model.PodcastModel;

import java.util.ArrayList;
import java.util.List;

public class DataFile {

    /**
     * Returns ten entries, and each id is its list position plus one; for example, index 5 holds
     * id 6. The activity field holds a screen name as a plain string, so any code that reads it
     * must match these exact spellings. isFullScreen is set to true for ids 1, 3, 6, 7, 8 and 9
     * and is left untouched for the others.
     */
    public static List<MainModel> getHomeData(Activity activity) {
        List<MainModel> items = new ArrayList<>();

        MainModel item1 = new MainModel();
        item1.title = activity.getString(R.string.title_1);
        item1.image = R.drawable.home_01;
        item1.id = 1;
        item1.isFullScreen = true;
        item1.activity = "ActivityFirstScreen";
        items.add(item1);

        MainModel item2 = new MainModel();
        // activity.getResources().getString gives the same text as the shorter activity.getString
        // used for the other entries.
        item2.title = activity.getResources().getString(R.string.day_workout);
        item2.image = R.drawable.feedback_06;
        item2.id = 2;

        item2.activity = "ActivityDay";
        items.add(item2);

        MainModel item3 = new MainModel();
        item3.title = activity.getString(R.string.title_3);
        item3.image = R.drawable.exercise_02;
        item3.id = 3;
        item3.isFullScreen = true;
        item3.activity = "ActivityYoutubeList";
        items.add(item3);

        MainModel item4 = new MainModel();
        item4.title = activity.getResources().getString(R.string.go);
        // Ids 1 and 4 share a drawable, and ids 2, 9 and 10 share another, so an image does not
        // identify an entry; use id for that.
        item4.image = R.drawable.home_01;
        item4.id = 4;

        item4.activity = "ActivityExerciseDetail";
        items.add(item4);



        MainModel item5 = new MainModel();
        item5.title = activity.getResources().getString(R.string.exercise);
        item5.image = R.drawable.exercise_02;
        item5.id = 5;
        item5.activity = "ActivityExercise";
        items.add(item5);

        MainModel item6 = new MainModel();
        item6.title = activity.getResources().getString(R.string.calander);
        item6.image = R.drawable.calander_03;
        item6.id = 6;
        item6.activity = "ActivityCalender";
        item6.isFullScreen = true;
        items.add(item6);

        MainModel item7 = new MainModel();
        item7.title = activity.getResources().getString(R.string.action_settings);
        item7.image = R.drawable.setting_04;
        item7.isFullScreen = true;
        item7.id = 7;
        item7.activity = "ActivitySetting";
        items.add(item7);

        MainModel item8 = new MainModel();
        item8.title = activity.getResources().getString(R.string.reminder);
        item8.image = R.drawable.remider_05;
        item8.id = 8;
        item8.activity = "ActivityReminder";
        item8.isFullScreen = true;
        items.add(item8);

        MainModel item9 = new MainModel();
        item9.title = activity.getResources().getString(R.string.health_diet);
        item9.image = R.drawable.feedback_06;
        item9.id = 9;
        item9.activity = "ActivityDietList";
        item9.isFullScreen = true;
        items.add(item9);

        MainModel item10 = new MainModel();
        // This last entry leaves activity unset, so it is the only home entry with no screen name,
        // and code that opens a screen from this field must handle that.
        item10.title = activity.getString(R.string.title_4);
        item10.image = R.drawable.feedback_06;
        item10.id = 10;
        items.add(item10);

        return items;
    }
    /**
     * Holds the same text as the first podcast entry's videoId, but the two are set separately, so
     * changing this public static field does not change the entry.
     */
    public static String videoId="e6OkjfUa6qo";
    /**
     * Returns six entries with ids 1 to 6 in list order, all sharing one drawable and one
     * musicImage name. Only the first entry sets videoId; the other five leave it at its default,
     * so readers of videoId must handle entries without one.
     */
    public static List<PodcastModel> getYoutubePodcastData(Activity activity) {
        List<PodcastModel> items = new ArrayList<>();

        PodcastModel item1 = new PodcastModel();
        item1.id  = 1;
        item1.title = activity.getString(R.string.youtube_title_1);
        item1.desc = activity.getString(R.string.youtube_desc_1);
        item1.image = R.drawable.exercise_02;
        item1.videoId="e6OkjfUa6qo";
        item1.musicLink = "https://www.media-host.example/podcast/romper_la_barrera_de_la_desmotivacion.mp3";
        item1.musicImage = "disc.png";
        items.add(item1);

        PodcastModel item2 = new PodcastModel();
        item2.id  = 2;
        item2.title = activity.getString(R.string.youtube_title_2);
        item2.desc = activity.getString(R.string.youtube_desc_2);
        item2.image = R.drawable.exercise_02;
        // Uses the same audio link as the first entry, so both entries play one file.
        item2.musicLink = "https://www.media-host.example/podcast/romper_la_barrera_de_la_desmotivacion.mp3";
        item2.musicImage = "disc.png";
        items.add(item2);


        PodcastModel item3 = new PodcastModel();
        item3.id  = 3;
        item3.title = activity.getString(R.string.youtube_title_3);
        item3.desc = activity.getString(R.string.youtube_desc_3);
        item3.image = R.drawable.exercise_02;
        item3.musicLink = "https://www.media-host.example/podcast/La_correcta_forma_de_respirar_y_evitar_lesiones.mp3";
        item3.musicImage = "disc.png";
        items.add(item3);

        PodcastModel item4 = new PodcastModel();
        item4.id  = 4;
        item4.title = activity.getString(R.string.youtube_title_4);
        item4.desc = activity.getString(R.string.youtube_desc_4);
        item4.image = R.drawable.exercise_02;
        item4.musicLink = "https://www.media-host.example/podcast/tiempo_entre_comida_y_ejercicio.mp3";
        item4.musicImage = "disc.png";
        items.add(item4);

        PodcastModel item5 = new PodcastModel();
        item5.id  = 5;
        item5.title = activity.getString(R.string.youtube_title_5);
        item5.desc = activity.getString(R.string.youtube_desc_5);
        item5.image = R.drawable.exercise_02;
        item5.musicLink = "https://www.media-host.example/podcast/importancia_de_beber_agua_para_obtener_mejores_result.mp3";
        item5.musicImage = "disc.png";
        items.add(item5);

        PodcastModel item6 = new PodcastModel();
        item6.id  = 6;
        item6.title = activity.getString(R.string.youtube_title_6);
        item6.desc = activity.getString(R.string.youtube_desc_6);
        item6.image = R.drawable.exercise_02;
        item6.musicLink = "https://www.media-host.example/podcast/horarios_de_comida_importante_para.mp3";
        item6.musicImage = "disc.png";
        items.add(item6);


        return items;
    }
}
