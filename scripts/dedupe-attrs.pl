#!/usr/bin/perl
# aapt refuses an <attr> with enum or flag values that two libraries both define (the support library 28
# and its AndroidX successors do). Keeps, for each such attr, the definition with the most values and turns
# the others into plain references inside declare-styleable (dropped at top level).
# Usage: dedupe-attrs.pl <values xml file>...
use strict;
use warnings;

my $ATTR = qr{<attr\b([^>]*?)\bname="([^"]+)"([^>]*?)(?<!/)>(.*?)</attr>}s;
my (%best, %text);
for my $file (@ARGV) {
    local $/;
    open my $in, '<', $file or die "$file: $!";
    $text{$file} = <$in>;
    close $in;
    my $i = 0;
    while ($text{$file} =~ /$ATTR/g) {
        my ($name, $body) = ($2, $4);
        my $values = () = $body =~ /<(?:enum|flag)\b/g;
        $i++;
        next unless $values;
        my $seen = $best{$name};
        push @{ $seen->{all} }, "$file#$i";
        $best{$name} = { all => $seen->{all}, values => $values, at => "$file#$i" }
            if !$seen->{values} || $values > $seen->{values};
    }
}
for my $file (@ARGV) {
    my $i = 0;
    my $changed = 0;
    $text{$file} =~ s{$ATTR}{
        my ($whole, $name, $before) = ($&, $2, substr($text{$file}, 0, $-[0]));
        $i++;
        my $pick = $best{$name};
        if ($pick && @{ $pick->{all} } > 1 && $pick->{at} ne "$file#$i") {
            $changed = 1;
            my $open = rindex($before, '<declare-styleable');
            $open > rindex($before, '</declare-styleable>') ? qq{<attr name="$name"/>} : '';
        } else {
            $whole;
        }
    }ge;
    next unless $changed;
    open my $out, '>', $file or die "$file: $!";
    print $out $text{$file};
    close $out;
}
