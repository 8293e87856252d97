package cn.ixvatra.chat.translate;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;

import cn.ixvatra.chat.R;
import cn.ixvatra.chat.module.home.HomeScreen;
import cn.ixvatra.chat.support.AppTest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * In English the start loads the server's translation table (/p/getLanguageTranslate for
 * the phone's language) and Home's tabs show the translated names; in a Traditional-Chinese locale
 * the server's answers are converted to Traditional characters on their way in.
 */
public class TranslationsTest extends AppTest {

    @Test
    @Config(qualifiers = "en")
    public void inEnglishHomesTabsShowTheServersTranslations() {
        // what MainApplication's start does
        TranslationManager.getInstance().loadTranslations();
        app.await(() -> !"热门".equals(TranslationManager.getInstance().translate("热门")), "the translation table");
        assertEquals(Arrays.asList("Hot", "New", "Nearby", "Following"), homeTabs());
    }

    @Test
    @Config(qualifiers = "zh-rTW")
    public void inTaiwanHomesTabsAreConvertedToTraditionalCharacters() {
        assertEquals(Arrays.asList("熱門", "新人", "附近", "關注"), homeTabs());
    }

    /** The tab names of Home's discover page, once loaded from the server. */
    private List<String> homeTabs() {
        HomeScreen home = HomeScreen.open(app);
        TabLayout tabs = (TabLayout) home.activity.findViewById(R.id.home_title_tab_layout);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return names;
    }
}
