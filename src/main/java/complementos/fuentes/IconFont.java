/*
 * Maps icon names to characters of the typeface it wraps. The CODES text is split once, when the
 * class loads, into the static ICONS map that every instance shares; each instance holds only its
 * typeface. FontRegistry looks names up through glyph and draws the result with the typeface
 * field.
 */
package complementos.fuentes;

import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * The FontAwesome 4 typeface and the code points of the icon names the app and its server use.
 */
public class IconFont {

    /**
     * Space-separated pairs: a name without its "fa-" prefix, then its code in hexadecimal.
     * Several names may share one code, as close, times and remove do. The text must hold an even
     * number of words, since the parsing loop reads each name's next word as its code.
     */
    private static final String CODES =
            "music f001 search f002 envelope-o f003 heart f004 star f005 star-o f006 user f007 film f008 "
            + "th-large f009 th f00a th-list f00b check f00c close f00d times f00d remove f00d search-plus f00e "
            + "search-minus f010 power-off f011 signal f012 cog f013 gear f013 trash-o f014 home f015 file-o f016 "
            + "clock-o f017 download f019 play-circle-o f01d repeat f01e refresh f021 list-alt f022 lock f023 "
            + "flag f024 headphones f025 volume-off f026 volume-down f027 volume-up f028 tag f02b tags f02c "
            + "book f02d bookmark f02e print f02f camera f030 font f031 bold f032 italic f033 align-left f036 "
            + "align-center f037 align-right f038 align-justify f039 list f03a video-camera f03d image f03e "
            + "photo f03e picture-o f03e pencil f040 map-marker f041 edit f044 pencil-square-o f044 "
            + "share-square-o f045 check-square-o f046 arrows f047 step-backward f048 fast-backward f049 "
            + "backward f04a play f04b pause f04c stop f04d forward f04e fast-forward f050 step-forward f051 "
            + "chevron-left f053 chevron-right f054 plus-circle f055 minus-circle f056 times-circle f057 "
            + "check-circle f058 question-circle f059 info-circle f05a times-circle-o f05c check-circle-o f05d "
            + "ban f05e arrow-left f060 arrow-right f061 arrow-up f062 arrow-down f063 share f064 expand f065 "
            + "compress f066 plus f067 minus f068 asterisk f069 exclamation-circle f06a gift f06b eye f06e "
            + "eye-slash f070 warning f071 exclamation-triangle f071 calendar f073 random f074 comment f075 "
            + "chevron-up f077 chevron-down f078 retweet f079 shopping-cart f07a folder f07b folder-open f07c "
            + "bar-chart f080 twitter-square f081 facebook-square f082 key f084 cogs f085 comments f086 "
            + "thumbs-o-up f087 heart-o f08a sign-out f08b external-link f08e sign-in f090 trophy f091 "
            + "upload f093 phone f095 square-o f096 twitter f099 facebook f09a unlock f09c credit-card f09d "
            + "rss f09e bell-o f0a2 bullhorn f0a1 certificate f0a3 globe f0ac wrench f0ad filter f0b0 "
            + "arrows-alt f0b2 users f0c0 link f0c1 cloud f0c2 copy f0c5 paperclip f0c6 save f0c7 floppy-o f0c7 "
            + "square f0c8 bars f0c9 list-ul f0ca list-ol f0cb underline f0cd table f0ce money f0d6 "
            + "caret-down f0d7 caret-up f0d8 caret-left f0d9 caret-right f0da sort f0dc envelope f0e0 "
            + "undo f0e2 dashboard f0e4 comment-o f0e5 bolt f0e7 sitemap f0e8 clipboard f0ea lightbulb-o f0eb "
            + "exchange f0ec cloud-download f0ed cloud-upload f0ee bell f0f3 file-text-o f0f6 "
            + "angle-double-left f100 angle-double-right f101 angle-left f104 angle-right f105 angle-up f106 "
            + "angle-down f107 desktop f108 laptop f109 tablet f10a mobile f10b circle-o f10c spinner f110 "
            + "circle f111 reply f112 code f121 info f129 question f128 exclamation f12a microphone f130 "
            + "shield f132 rocket f135 ellipsis-h f141 ellipsis-v f142 play-circle f144 check-square f14a "
            + "file f15b file-text f15c thumbs-up f164 youtube-square f166 youtube f167 youtube-play f16a "
            + "instagram f16d archive f187 university f19c file-image-o f1c5 file-audio-o f1c7 "
            + "file-video-o f1c8 database f1c0 circle-o-notch f1ce send f1d8 paper-plane f1d8 history f1da "
            + "sliders f1de share-alt f1e0 plug f1e6 newspaper-o f1ea wifi f1eb trash f1f8 pie-chart f200 "
            + "line-chart f201 toggle-off f204 toggle-on f205 facebook-official f230 whatsapp f232 server f233 "
            + "user-plus f234 television f26c tv f26c calendar-check-o f274 pause-circle f28b stop-circle f28d "
            + "soundcloud f1be spotify f1bc user-circle f2bd podcast f2ce android f17b columns f0db life-ring f1cd "
            + "puzzle-piece f12e ticket f145";

    /**
     * Keys carry the "fa-" prefix, so a lookup needs the whole token, such as "fa-check", not
     * "check".
     */
    private static final Map<String, Character> ICONS = new HashMap<>();

    static {
        String[] parts = CODES.split(" ");
        // Steps two words at a time: parts[i] is the name and parts[i + 1] is its code.
        for (int i = 0; i < parts.length; i += 2) {
            // "check f00c" becomes the key "fa-check" with the char 0xF00C. Every code here has
            // four hex digits, so the cast to char loses nothing. A later pair with an existing
            // name would replace the earlier one.
            ICONS.put("fa-" + parts[i], (char) Integer.parseInt(parts[i + 1], 16));
        }
    }

    /**
     * This is package-private so FontRegistry's span can set it on the paint. The span covers only
     * the characters the registry has put in place of tokens.
     */
    final Typeface typeface;

    public IconFont(Typeface typeface) {
        this.typeface = typeface;
    }

    /** The glyph of an icon name such as "fa-check-circle", or null if unknown. */
    Character glyph(String name) {
        // Returns null for any name not in CODES, and FontRegistry then leaves that token as plain
        // text.
        return ICONS.get(name);
    }
}
