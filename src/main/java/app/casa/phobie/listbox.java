/*
 * Plain data holder for one movie, with an int id and separate rating and rank fields. The
 * constructor takes cover before rating, date and rank, which differs from listitme's argument
 * order.
 */
package app.casa.phobie;

public class listbox {

    public int id;

    public String title;

    public String link;

    public String info;

    public String cover;

    public String rating;

    public String date;

    public String rank;

    public listbox(int id, String title, String link, String info, String cover, String rating, String date, String rank) {
        this.id = id;
        this.title = title;
        this.link = link;
        this.info = info;
        this.cover = cover;
        this.rating = rating;
        this.date = date;
        this.rank = rank;
    }


}
