package app.casa.phobie;

/**
 * The Horror category screen: Tab4's screen on its own feed.
 */
public class Tab3 extends Tab4 {
    {
        url = "https://moviehall.example/php/hor.txt";
    }
}
