/*
 * Registers a custom icon font with the Iconics library: the ITypeface implementation describes
 * the font and loads the iconfont.ttf asset, and the nested Icon enum pairs each icon name with
 * its glyph character. Icon constants return a shared SMZJFont through getTypeface, and their
 * braced names, such as "{smzj_sunny}", are the form Iconics looks up. The character map and the
 * Typeface are both built lazily on first use and cached in static fields, so every SMZJFont
 * instance shares them.
 */
package com.brivaza.smzj.Utils.font;

import android.content.Context;
import android.graphics.Typeface;

import com.mikepenz.iconics.typeface.IIcon;
import com.mikepenz.iconics.typeface.ITypeface;

import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;

public class SMZJFont implements ITypeface {

        private static final String TTF_FILE = "iconfont.ttf";
        private static Typeface typeface = null;
        /**
         * Name to glyph map filled once by getCharacters; null until the first call.
         */
        private static HashMap<String, Character> mChars;

        @Override
        public IIcon getIcon(String key) {
            // Enum valueOf throws IllegalArgumentException for a key that is not an exact Icon
            // constant name.
            return Icon.valueOf(key);
        }

        @Override
        public HashMap<String, Character> getCharacters() {
            // The map is built locally and stored only when complete, so the static field never
            // holds a partly filled map.
            if (mChars == null) {
                HashMap<String, Character> aChars = new HashMap<String, Character>();
                for (Icon v : Icon.values()) {
                    aChars.put(v.name(), v.character);
                }
                mChars = aChars;
            }
            return mChars;
        }

        @Override
        public String getMappingPrefix() {
            // Every Icon constant name begins with these three letters, which ties its formatted
            // name to this font.
            return "smz";
        }

        @Override
        public String getFontName() {
            return "smz";
        }

        @Override
        public String getVersion() {
            return "1.0.0";
        }

        @Override
        public int getIconCount() {
            // Counts map keys, which are the enum names, so it equals the number of Icon
            // constants.
            return getCharacters().size();
        }

        @Override
        public Collection<String> getIcons() {
            // A new list on each call, in enum declaration order.
            Collection<String> icons = new LinkedList<String>();
            for (Icon value : Icon.values()) {
                icons.add(value.name());
            }
            return icons;
        }

        @Override
        public String getAuthor() {
            return "smz";
        }

        @Override
        public String getUrl() {
            return "http://www.iconfont.example/";
        }

        @Override
        public String getDescription() {
            return "The premium ic_river font for Ionic Framework.";
        }

        @Override
        public String getLicense() {
            return "MIT Licensed";
        }

        @Override
        public String getLicenseUrl() {
            return "http://www.iconfont.example/";
        }

        @Override
        public Typeface getTypeface(Context context) {
            // If loading the asset throws, null is returned and the field stays null, so the next
            // call tries again.
            if (typeface == null) {
                try {
                    typeface = Typeface.createFromAsset(context.getAssets(), TTF_FILE);
                } catch (Exception e) {
                    return null;
                }
            }

            return typeface;
        }


        /**
         * Glyph codes are private-use Unicode characters in iconfont.ttf; a few constants reuse
         * another constant's character and so draw the same glyph.
         */
        public enum Icon implements IIcon {
            smzj_typhoon('\ue645'),
            smzj_sand_storm('\ue644'),
            smzj_sand_dust('\ue643'),
            smzj_wind('\ue642'),
            smzj_moderate_snow('\ue641'),
            smzj_sleet('\ue640'),
            smzj_thunder_snow('\ue63f'),
            smzj_heavy_snow('\ue63e'),
            smzj_hail('\ue63d'),
            smzj_blizzard('\ue63c'),
            smzj_light_snow('\ue63b'),
            smzj_smog('\ue63a'),
            smzj_thunder_shower('\ue639'),
            smzj_fog('\ue638'),
            smzj_rainstorm('\ue637'),
            smzj_moderate_rain('\ue636'),
            smzj_light_rain('\ue635'),
            smzj_overcast('\ue634'),
            smzj_sunny('\ue633'),
            smzj_cloudy('\ue632'),
            smzj_heavy_rain('\ue631'),
            smzj_back('\ue600'),
            smzj_close('\ue86d'),
            smzj_check('\ue645'),
            smzj_empty_user('\ue644'),
            smzj_empty_depart('\ue642'),
            smzj_empty_data('\ue643'),
            smzj_web_back('\ue7ed'),
            smzj_web_close('\ue7dc'),
            smzj_web_more('\ue6a7'),
            smzj_radio_check('\ue730'),
            smzj_write('\ue6e6'),
            smzj_mission('\ue89a'),
            smzj_data('\ue898'),
            smzj_assess('\ue902'),
            smzj_notification('\ue8a7'),
            smzj_remind('\ue8c0'),
            smzj_exit('\ue7cb'),
            smzj_download('\ue704'),
            smzj_service('\ue6ff'),
            smzj_unlock('\ue6c2'),
            smzj_edit('\ue64a'),
            smzj_personal('\ue8c1'),
            smzj_down('\ue87e'),
            smzj_search('\ue86e'),
            smzj_radio_checked('\ue730'),
            smzj_radio('\ue662'),
            smzj_radio_fill('\ue661'),
            smzj_sub('\ue712'),
            smzj_add('\ue6e0'),
            smzj_locate('\ue900'),
            smzj_position('\ue8ff'),
            smzj_patrol_suspend('\ue776'),
            smzj_patrol_start('\ue774'),
            smzj_patrol_stop('\ue778'),
            smzj_patrol_write('\ue6e5'),
            smzj_into('\ue6f9'),
            smzj_menu_start('\ue8a9'),
            smzj_menu_mine('\ue895'),
            smzj_menu_complaint('\ue893'),
            smzj_menu_patrol('\ue906'),
            smzj_add_icon('\ue6df'),
            smzj_video_record('\ue73c'),
            smzj_dialog_close('\ue6d5');


            /**
             * Read directly by getCharacters when building the name map.
             */
            char character;
            /**
             * One SMZJFont shared by all constants, created on the first getTypeface call.
             */
            private static ITypeface typeface;

            Icon(char character) {
                this.character = character;
            }

            @Override
            public String getFormattedName() {
                // Wrapping the name in braces gives the placeholder that WeatherImgParse returns.
                return "{" + name() + '}';
            }

            @Override
            public char getCharacter() {
                return character;
            }

            @Override
            public String getName() {
                return name();
            }

            @Override
            public ITypeface getTypeface() {
                if (typeface == null) {
                    typeface = new SMZJFont();
                }
                return typeface;
            }
        }
}
